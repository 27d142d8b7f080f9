/*
 * Keeps the deposit list in the LiveData of a shared DepositModel, filled from DepositApi fetches.
 * Each fetch drops deposits whose ids are in the model's PendingDelete set, then posts the list
 * and its size. Construction starts one fetch, and a refresh passes its SwipeRefreshLayout so the
 * spinner is stopped when the fetch ends. A delete marks the id pending and asks the server. On
 * either outcome it clears the mark, fetches again and forwards the result to the caller's
 * callback.
 */
package viewmodels;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.network.DepositApi;

import entities.DepositItem;
import entities.PendingDelete;
import executors.AppExecutors;

import java.util.ArrayList;
import java.util.List;

public class DepositViewModel extends ViewModel {

    private final DepositModel model = DepositModel.getInstance();

    public DepositViewModel() {
        loadDeposits(null);
    }

    public LiveData<List<DepositItem>> getDepositsLiveData() {
        return model.deposits;
    }

    public void refreshDeposits(SwipeRefreshLayout swipeRefresh) {
        loadDeposits(swipeRefresh);
    }

    /** Deletes the deposit on the server and loads the list again, whether it went through or not. */
    public void deleteDeposit(final PendingDelete pending, final DepositItem item, final DepositApi.DeleteCallback callback) {
        // Marked before the request so any list that arrives meanwhile already leaves this deposit
        // out.
        pending.add(item.id);
        DepositApi.getInstance().deleteDeposit(item.id, new DepositApi.DeleteCallback() {
            @Override
            public void onSuccess() {
                pending.remove(item.id);
                loadDeposits(null);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Exception error) {
                Log.w("RDCFramework", error.toString());
                // Unmarking before the reload lets the deposit show again, so a failed delete
                // brings the row back.
                pending.remove(item.id);
                loadDeposits(null);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    private void loadDeposits(final SwipeRefreshLayout swipeRefresh) {
        DepositApi.getInstance().fetchDeposits(new DepositApi.DepositsCallback() {
            @Override
            public void onSuccess(List<DepositItem> deposits) {
                PendingDelete pending = model.getPendingDelete().getValue();
                List<DepositItem> shown = new ArrayList<>();
                for (DepositItem deposit : deposits) {
                    // Example: fetched 101, 102, 103 with 102 pending gives 101 and 103, and a
                    // count of 2.
                    if (!pending.contains(deposit.id)) {
                        shown.add(deposit);
                    }
                }
                // postValue hands the values to the main thread, so this runs from whatever thread
                // DepositApi calls back on.
                model.deposits.postValue(shown);
                model.depositCount.postValue(shown.size());
                stopRefreshing(swipeRefresh);
            }

            @Override
            public void onError(Exception error) {
                Log.w("RDCFramework", error.toString());
                stopRefreshing(swipeRefresh);
            }
        });
    }

    private static void stopRefreshing(final SwipeRefreshLayout swipeRefresh) {
        if (swipeRefresh != null) {
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(false);
                }
            });
        }
    }
}
