// Stand-in for the OAID helper library's callback (not served by any registry).
package oaid;

public interface OaidCallback {
    void onOaid(String oaid);
}
