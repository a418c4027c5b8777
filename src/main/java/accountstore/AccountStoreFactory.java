/*
 * Returns the shared DefaultAccountStore instance as the AccountStore for a Context.
 */
package accountstore;

import android.content.Context;

import accountimpl.DefaultAccountStore;

public abstract class AccountStoreFactory {
    public static AccountStore create(Context context) {
        return DefaultAccountStore.getInstance(context);
    }
}
