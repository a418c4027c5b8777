/*
 * Registry mapping an integer platform key to its PayChannel singleton, with keys 0 and 1 preset.
 * The map is mutable, so entries can be added or replaced at runtime.
 */
package app.ui;

import com.tools.pay.PaymentManager;
import com.tools.pay.WeChatPlatform;
import com.tools.pay.platform.PayChannel;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class PayPlatforms {
    @NotNull
    public static final PayPlatforms INSTANCE = new PayPlatforms();
    @NotNull
    public static final Map<Integer, PayChannel> PLATFORMS = MapsKt.mutableMapOf(
            TuplesKt.to(0, WeChatPlatform.INSTANCE),
            TuplesKt.to(1, PaymentManager.INSTANCE));
}
