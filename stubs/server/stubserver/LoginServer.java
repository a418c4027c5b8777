// Stand-in for the login server of app/login/LoginApi.kt (SMS code login, type 8, and one-key token login, type 7).
package stubserver;

import static stubserver.StubServers.fail;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import stubserver.StubServers.Reply;
import stubserver.StubServers.Req;

final class LoginServer {
    private static final long RESEND_MS = 60_000, VALID_MS = 5 * 60_000;
    private static final SecureRandom random = new SecureRandom();
    /** phone (the value as the app sends it) -> {code, sent at}. */
    private static final Map<String, String[]> codes = new HashMap<>();

    private LoginServer() {
    }

    static Reply handle(Req r) {
        if (!r.method.equals("POST")) return null;
        long now = System.currentTimeMillis();
        String phone = r.b("phoneNumber");
        switch (r.path) {
            case "api/v1/user/send/login/sms": {
                // a fresh six-digit code per phone, at most one a minute; the "SMS" is this log line
                if (phone.isEmpty()) return fail(400, "H4001");
                String[] last = codes.get(phone);
                if (last != null && now - Long.parseLong(last[1]) < RESEND_MS) return fail(401, "H4002");
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone, new String[] {code, String.valueOf(now)});
                System.out.println("[login stand-in] SMS code for " + phone + ": " + code);
                return StubServers.ok(null);
            }
            case "api/v1/user/login":
                if (r.q("type").equals("8")) {
                    String[] sent = codes.get(phone);
                    if (sent == null || !sent[0].equals(r.b("verifyCode")) || now - Long.parseLong(sent[1]) > VALID_MS) {
                        return fail(400, "H4003");
                    }
                    codes.remove(phone);
                    return PayServer.login(r.tk(), "phone:" + phone, phone.matches("\\d{11}") ? phone : null);
                }
                if (r.q("type").equals("7") && !r.b("accessToken").isEmpty()) {
                    return PayServer.login(r.tk(), "token:" + r.b("accessToken"), null);
                }
                return fail(400, "H4001");
            default:
                return null;
        }
    }

    static String lastSmsCode(String phone) {
        String[] sent = codes.get(phone);
        return sent == null ? null : sent[0];
    }
}
