package app.ui;

import com.tools.pay.FirstPayPlatform;
import com.tools.pay.SecondPayPlatform;
import com.tools.pay.platform.PayPlatform;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class PayPlatforms {
    @NotNull
    public static final PayPlatforms INSTANCE = new PayPlatforms();
    @NotNull
    public static final Map<Integer, PayPlatform> PLATFORMS = MapsKt.mutableMapOf(
            TuplesKt.to(0, FirstPayPlatform.INSTANCE),
            TuplesKt.to(1, SecondPayPlatform.INSTANCE));
}
