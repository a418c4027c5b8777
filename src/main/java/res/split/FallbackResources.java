/*
 * Wraps two Resources objects and answers each lookup from the primary one first. The same call is
 * retried on the fallback only when the primary throws NotFoundException; any other exception
 * passes straight to the caller. The base class is built from the primary's assets, metrics and
 * configuration, so inherited members that are not overridden behave like the primary. The bundle
 * parsing overrides differ: any exception from the primary triggers the fallback, and parser
 * errors from the fallback are logged and dropped instead of thrown. No state is shared beyond the
 * two final references, so each call is an independent two-step lookup.
 */
package res.split;

import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.content.res.loader.ResourcesLoader;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;
import com.hihonor.appmarketjointsdk.androidx.annotation.RequiresApi;
import com.hihonor.sdk.utils.SdkLogUtil;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Resources that look up the primary resources first and fall back to the other
 * resources when a resource is not found there.
 */
public class FallbackResources extends Resources {
    /**
     * Consulted first by every override, and it also supplies the assets, display metrics and
     * configuration passed to the superclass constructor.
     */
    public final Resources primary;
    /**
     * Consulted only after the primary throws; a NotFoundException raised here reaches the caller
     * unchanged.
     */
    public final Resources fallback;

    /**
     * Note the argument order: fallback comes first and primary second, the reverse of the field
     * declarations.
     */
    public FallbackResources(Resources fallback, Resources primary) {
        // Because super() must run before the fields are set, the primary is dereferenced here
        // first, and a null primary fails at this point with a NullPointerException.
        super(primary.getAssets(), primary.getDisplayMetrics(), primary.getConfiguration());
        this.fallback = fallback;
        this.primary = primary;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void addLoaders(ResourcesLoader... loaders) {
        // Loaders reach the fallback only when the primary throws NotFoundException; when the
        // primary accepts them, the fallback never receives them.
        try {
            primary.addLoaders(loaders);
        } catch (NotFoundException e) {
            fallback.addLoaders(loaders);
        }
    }

    @Override
    public XmlResourceParser getAnimation(int id) {
        // The returned parser comes from whichever object resolved the id, and the caller closes
        // it as with any XmlResourceParser.
        try {
            return primary.getAnimation(id);
        } catch (NotFoundException e) {
            return fallback.getAnimation(id);
        }
    }

    @Override
    public boolean getBoolean(int id) {
        // Example: if the id is absent from the primary, its NotFoundException is swallowed and
        // the fallback's value is returned; if the fallback also lacks it, the fallback's
        // exception propagates.
        try {
            return primary.getBoolean(id);
        } catch (NotFoundException e) {
            return fallback.getBoolean(id);
        }
    }

    @Override
    public int getColor(int id) {
        // Resolves without a theme; the themed overload further down follows the same
        // primary-then-fallback order.
        try {
            return primary.getColor(id);
        } catch (NotFoundException e) {
            return fallback.getColor(id);
        }
    }

    @Override
    public ColorStateList getColorStateList(int id) {
        try {
            return primary.getColorStateList(id);
        } catch (NotFoundException e) {
            return fallback.getColorStateList(id);
        }
    }

    @Override
    public Configuration getConfiguration() {
        // Callers get the primary's configuration whenever that call returns normally.
        try {
            return primary.getConfiguration();
        } catch (NotFoundException e) {
            return fallback.getConfiguration();
        }
    }

    @Override
    public float getDimension(int id) {
        // Unit conversion happens inside whichever object resolves the id, so the two objects'
        // metrics can give different pixel values for the same dimension.
        try {
            return primary.getDimension(id);
        } catch (NotFoundException e) {
            return fallback.getDimension(id);
        }
    }

    @Override
    public int getDimensionPixelOffset(int id) {
        // Same order as getDimension; the conversion to an integer offset is done by the object
        // that answers.
        try {
            return primary.getDimensionPixelOffset(id);
        } catch (NotFoundException e) {
            return fallback.getDimensionPixelOffset(id);
        }
    }

    @Override
    public int getDimensionPixelSize(int id) {
        try {
            return primary.getDimensionPixelSize(id);
        } catch (NotFoundException e) {
            return fallback.getDimensionPixelSize(id);
        }
    }

    @Override
    public DisplayMetrics getDisplayMetrics() {
        // Returns the primary's metrics object whenever that call returns normally.
        try {
            return primary.getDisplayMetrics();
        } catch (NotFoundException e) {
            return fallback.getDisplayMetrics();
        }
    }

    @Override
    public Drawable getDrawable(int id) {
        try {
            // A drawable missing from the primary is loaded through the fallback, using the
            // fallback's own density and configuration.
            return primary.getDrawable(id);
        } catch (NotFoundException e) {
            return fallback.getDrawable(id);
        }
    }

    @Override
    public Drawable getDrawableForDensity(int id, int density) {
        try {
            // The requested density is forwarded unchanged to both attempts.
            return primary.getDrawableForDensity(id, density);
        } catch (NotFoundException e) {
            return fallback.getDrawableForDensity(id, density);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public float getFloat(int id) {
        // Only callable on API 29 and above, as the annotation requires.
        try {
            return primary.getFloat(id);
        } catch (NotFoundException e) {
            return fallback.getFloat(id);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    @NonNull
    public Typeface getFont(int id) {
        try {
            // Requires API 26 per its annotation; the font comes from whichever object resolves
            // the id.
            return primary.getFont(id);
        } catch (NotFoundException e) {
            return fallback.getFont(id);
        }
    }

    @Override
    public float getFraction(int id, int base, int pbase) {
        try {
            // base and pbase are passed through unchanged, so the fraction is scaled against the
            // caller's bases whichever object answers.
            return primary.getFraction(id, base, pbase);
        } catch (NotFoundException e) {
            return fallback.getFraction(id, base, pbase);
        }
    }

    @Override
    public int getIdentifier(String name, String defType, String defPackage) {
        try {
            int identifier = primary.getIdentifier(name, defType, defPackage);
            return identifier != 0 ? identifier : fallback.getIdentifier(name, defType, defPackage);
        } catch (NotFoundException e) {
            return fallback.getIdentifier(name, defType, defPackage);
        }
    }

    @Override
    @NonNull
    public int[] getIntArray(int id) {
        try {
            return primary.getIntArray(id);
        } catch (NotFoundException e) {
            return fallback.getIntArray(id);
        }
    }

    @Override
    public int getInteger(int id) {
        try {
            return primary.getInteger(id);
        } catch (NotFoundException e) {
            return fallback.getInteger(id);
        }
    }

    @Override
    public XmlResourceParser getLayout(int id) {
        // A layout inflater using this object can therefore read layouts that exist only in the
        // fallback.
        try {
            return primary.getLayout(id);
        } catch (NotFoundException e) {
            return fallback.getLayout(id);
        }
    }

    @Override
    public Movie getMovie(int id) {
        try {
            return primary.getMovie(id);
        } catch (NotFoundException e) {
            return fallback.getMovie(id);
        }
    }

    @Override
    @NonNull
    public String getQuantityString(int id, int quantity, Object... formatArgs) {
        try {
            // Plural selection and formatting both happen in the object that resolves the id;
            // formatArgs are passed through untouched.
            return primary.getQuantityString(id, quantity, formatArgs);
        } catch (NotFoundException e) {
            return fallback.getQuantityString(id, quantity, formatArgs);
        }
    }

    @Override
    @NonNull
    public CharSequence getQuantityText(int id, int quantity) {
        try {
            return primary.getQuantityText(id, quantity);
        } catch (NotFoundException e) {
            return fallback.getQuantityText(id, quantity);
        }
    }

    @Override
    public String getResourceEntryName(int id) {
        try {
            // The four resource-name methods share this pattern, so an id known to either object
            // yields a name.
            return primary.getResourceEntryName(id);
        } catch (NotFoundException e) {
            return fallback.getResourceEntryName(id);
        }
    }

    @Override
    public String getResourceName(int id) {
        try {
            return primary.getResourceName(id);
        } catch (NotFoundException e) {
            return fallback.getResourceName(id);
        }
    }

    @Override
    public String getResourcePackageName(int id) {
        try {
            return primary.getResourcePackageName(id);
        } catch (NotFoundException e) {
            return fallback.getResourcePackageName(id);
        }
    }

    @Override
    public String getResourceTypeName(int id) {
        try {
            return primary.getResourceTypeName(id);
        } catch (NotFoundException e) {
            return fallback.getResourceTypeName(id);
        }
    }

    @Override
    @NonNull
    public String getString(int id) {
        // Example: a string present in both objects always comes from the primary; one present
        // only in the fallback comes from there.
        try {
            return primary.getString(id);
        } catch (NotFoundException e) {
            return fallback.getString(id);
        }
    }

    @Override
    @NonNull
    public String[] getStringArray(int id) {
        try {
            return primary.getStringArray(id);
        } catch (NotFoundException e) {
            return fallback.getStringArray(id);
        }
    }

    @Override
    @NonNull
    public CharSequence getText(int id) {
        try {
            return primary.getText(id);
        } catch (NotFoundException e) {
            return fallback.getText(id);
        }
    }

    @Override
    @NonNull
    public CharSequence[] getTextArray(int id) {
        try {
            return primary.getTextArray(id);
        } catch (NotFoundException e) {
            return fallback.getTextArray(id);
        }
    }

    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs) {
        try {
            // outValue is filled by whichever call succeeds, and the fallback writes into the same
            // instance the caller passed.
            primary.getValue(id, outValue, resolveRefs);
        } catch (NotFoundException e) {
            fallback.getValue(id, outValue, resolveRefs);
        }
    }

    @Override
    public void getValueForDensity(
            int id, int density, TypedValue outValue, boolean resolveRefs) {
        try {
            // Same as getValue, with the requested density forwarded to both attempts.
            primary.getValueForDensity(id, density, outValue, resolveRefs);
        } catch (NotFoundException e) {
            fallback.getValueForDensity(id, density, outValue, resolveRefs);
        }
    }

    @Override
    public XmlResourceParser getXml(int id) {
        try {
            return primary.getXml(id);
        } catch (NotFoundException e) {
            return fallback.getXml(id);
        }
    }

    @Override
    public TypedArray obtainAttributes(AttributeSet set, int[] attrs) {
        try {
            // Attributes are resolved against the primary unless it throws NotFoundException; the
            // returned TypedArray is recycled by the caller as usual.
            return primary.obtainAttributes(set, attrs);
        } catch (NotFoundException e) {
            return fallback.obtainAttributes(set, attrs);
        }
    }

    @Override
    @NonNull
    public TypedArray obtainTypedArray(int id) {
        try {
            return primary.obtainTypedArray(id);
        } catch (NotFoundException e) {
            return fallback.obtainTypedArray(id);
        }
    }

    @Override
    public InputStream openRawResource(int id) {
        try {
            // The caller owns and closes the returned stream regardless of which object opened it.
            return primary.openRawResource(id);
        } catch (NotFoundException e) {
            return fallback.openRawResource(id);
        }
    }

    @Override
    public AssetFileDescriptor openRawResourceFd(int id) {
        try {
            // The returned descriptor likewise belongs to the caller.
            return primary.openRawResourceFd(id);
        } catch (NotFoundException e) {
            return fallback.openRawResourceFd(id);
        }
    }

    @Override
    public void parseBundleExtra(String tagName, AttributeSet attrs, Bundle outBundle) {
        try {
            // Any Exception from the primary, not only NotFoundException, sends the call to the
            // fallback.
            primary.parseBundleExtra(tagName, attrs, outBundle);
        } catch (Exception e) {
            try {
                fallback.parseBundleExtra(tagName, attrs, outBundle);
            } catch (XmlPullParserException xmlPullParserException) {
                // A parser error from the fallback is logged and swallowed. outBundle keeps
                // whatever entries were added before the failure, and the caller sees a normal
                // return.
                SdkLogUtil.e("parseBundleExtra exception:" + xmlPullParserException.getMessage());
            }
        }
    }

    @Override
    public void parseBundleExtras(XmlResourceParser parser, Bundle outBundle) {
        try {
            // Mirrors parseBundleExtra, but the fallback attempt also catches IOException.
            primary.parseBundleExtras(parser, outBundle);
        } catch (Exception e) {
            try {
                fallback.parseBundleExtras(parser, outBundle);
            } catch (IOException | XmlPullParserException exception) {
                SdkLogUtil.e("parseBundleExtras exception:" + exception.getMessage());
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void removeLoaders(ResourcesLoader... loaders) {
        try {
            // Mirrors addLoaders: the fallback is touched only if the primary throws
            // NotFoundException.
            primary.removeLoaders(loaders);
        } catch (NotFoundException e) {
            fallback.removeLoaders(loaders);
        }
    }

    @Override
    public void updateConfiguration(Configuration config, DisplayMetrics metrics) {
        try {
            // A successful update changes only the primary; the fallback keeps its previous
            // configuration.
            primary.updateConfiguration(config, metrics);
        } catch (NotFoundException e) {
            fallback.updateConfiguration(config, metrics);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public int getColor(int id, Resources.Theme theme) {
        try {
            // The caller's theme is passed unchanged to both attempts.
            return primary.getColor(id, theme);
        } catch (NotFoundException e) {
            return fallback.getColor(id, theme);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public ColorStateList getColorStateList(int id, Resources.Theme theme) {
        try {
            return primary.getColorStateList(id, theme);
        } catch (NotFoundException e) {
            return fallback.getColorStateList(id, theme);
        }
    }

    @Override
    public Drawable getDrawable(int id, Resources.Theme theme) {
        try {
            // Same themed pattern as getColor with a theme.
            return primary.getDrawable(id, theme);
        } catch (NotFoundException e) {
            return fallback.getDrawable(id, theme);
        }
    }

    @Override
    public Drawable getDrawableForDensity(int id, int density, Resources.Theme theme) {
        try {
            return primary.getDrawableForDensity(id, density, theme);
        } catch (NotFoundException e) {
            return fallback.getDrawableForDensity(id, density, theme);
        }
    }

    @Override
    @NonNull
    public String getQuantityString(int id, int quantity) {
        try {
            return primary.getQuantityString(id, quantity);
        } catch (NotFoundException e) {
            return fallback.getQuantityString(id, quantity);
        }
    }

    @Override
    @NonNull
    public String getString(int id, Object... formatArgs) {
        try {
            return primary.getString(id, formatArgs);
        } catch (NotFoundException e) {
            return fallback.getString(id, formatArgs);
        }
    }

    @Override
    @NonNull
    public CharSequence getText(int id, CharSequence def) {
        try {
            // The default text is forwarded to the fallback attempt.
            CharSequence text = primary.getText(id, null);
            return text != null ? text : fallback.getText(id, def);
        } catch (NotFoundException e) {
            return fallback.getText(id, def);
        }
    }

    @Override
    public void getValue(String name, TypedValue outValue, boolean resolveRefs) {
        try {
            // Looks up by resource name rather than id, in the same primary-then-fallback order.
            primary.getValue(name, outValue, resolveRefs);
        } catch (NotFoundException e) {
            fallback.getValue(name, outValue, resolveRefs);
        }
    }

    @Override
    public InputStream openRawResource(int id, TypedValue value) {
        try {
            // value is reused as the scratch TypedValue by whichever object opens the stream.
            return primary.openRawResource(id, value);
        } catch (NotFoundException e) {
            return fallback.openRawResource(id, value);
        }
    }
}
