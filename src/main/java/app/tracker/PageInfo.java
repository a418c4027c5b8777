/*
 * Exposes a page's path, its title and an associated JSON value.
 */
package app.tracker;

import org.json.JSONObject;

public interface PageInfo {
    JSONObject getValue();

    String path();

    String title();
}
