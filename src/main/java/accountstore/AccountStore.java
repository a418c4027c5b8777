/*
 * Contract for reading the stored account list and saving a single account, with both calls given
 * a Context.
 */
package accountstore;

import android.content.Context;

import com.hihonor.honorid.core.data.HonorAccount;

import java.util.ArrayList;

public interface AccountStore {
    ArrayList<HonorAccount> getAccounts(Context context);

    boolean storeAccount(Context context, HonorAccount account);
}
