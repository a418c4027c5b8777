/*
 * Wraps the InputContentInfo constructor, available from API 25, in one static call taking the
 * content URI, its ClipDescription and an optional link URI.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * a tool for InputContentInfo
 */
public final class InputContentUtils {
    public static InputContentInfo createInputContentInfo(Uri contentUri, ClipDescription description, Uri linkUri){

        return new InputContentInfo(contentUri, description, linkUri);
    }

}
