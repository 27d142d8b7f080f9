/*
 * Starts background database work for API responses. dispatchOperation compares the operation name
 * with a chain of keys taken from StringLookup, builds the task class whose key matches, and
 * starts it with the given Context as its single argument; the first matching key wins and a name
 * matching no key starts nothing. Each task gets the operation name, the response map and the
 * callback, and some also get the request params. dispatchSimpleOperation skips the matching and
 * always starts an enrichment task. One shared instance is handed out by getInstance.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.database.operation.CustomerInfoSyncOperation;
import com.beltera.mcs.database.operation.PaymentHistoryOperation;
import com.beltera.mcs.database.operation.PaymentPortfolioOperation;
import com.beltera.mcs.database.operation.RewardsPointsSyncOperation;
import com.beltera.mcs.database.operation.SubscriberSummaryInsertOperation;
import com.beltera.mcs.database.operation.TransactionDetailsOperation;
import com.beltera.mcs.database.operation.TransactionListOperation;
import com.beltera.mcs.database.operation.UserChannelsInsertOperation;
import com.beltera.mcs.database.operation.SubscriberSyncOperation;
import com.beltera.mcs.database.operation.ResponseSyncTask;
import com.beltera.mcs.database.operation.CardSyncOperation;
import com.beltera.mcs.database.operation.MessageSyncOperation;
import com.beltera.mcs.database.operation.AssetSyncOperation;
import com.beltera.mcs.database.operation.TransactionListSync;
import com.beltera.mcs.database.operation.FraudTransactionListOperation;
import com.beltera.mcs.database.operation.MerchantSyncTask;
import com.beltera.mcs.database.operation.MerchantTransactionSyncOperation;
import com.beltera.mcs.database.operation.ClickToCallOperation;
import com.beltera.mcs.database.operation.OffNetworksOperation;
import com.beltera.mcs.database.operation.EnrichmentDataOperation;
import com.beltera.mcs.spendinsights.database.SpendInsightsSaveTask;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.Map;

/**
 * Has no fields besides the shared instance; all inputs arrive as method arguments and go straight
 * into the task that gets started.
 */
public class DatabaseDispatcher {

    /**
     * Starts null and is filled by the first getInstance call.
     */
    private static DatabaseDispatcher instance = null;

    /**
     * Creates the dispatcher on first use; since it holds no per-call state, every caller can
     * share it.
     */
    public static DatabaseDispatcher getInstance() {
        if (instance == null) {
            instance = new DatabaseDispatcher();
        }
        return instance;
    }

    // Starts the database task whose operation key matches the given name
    public String dispatchOperation(Context context, Map<String, Object> params, Map<String, Object> response, String operation, ApiResponseCallback callback) {
        // The looked-up key is the receiver of equals, so a null operation is never dereferenced
        // and simply fails to match; every later branch uses the same pattern.
        if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(69, "")).equals(operation)) {
            // ResponseSyncTask is one of the tasks that also receives the request params, ahead of
            // the response and callback.
            OnDotAsyncTask<Context, Integer, String> task = new ResponseSyncTask(operation, params, response, callback);
            Context[] contexts;
            if (Integer.parseInt("") != 0) {
                contexts = null;
            } else {
                contexts = new Context[1];
            }
            // execute takes its Context through a one-element array, so the task sees exactly this
            // context as its only parameter; each branch builds a fresh array and a fresh task, so
            // two dispatches of the same name run as separate tasks.
            contexts[0] = context;
            task.execute(contexts);
        } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(2, "")).equals(operation)) {
            // CardSyncOperation likewise gets params as well as the response.
            OnDotAsyncTask<Context, Integer, String> task = new CardSyncOperation(operation, params, response, callback);
            Context[] contexts;
            if (Integer.parseInt("") != 0) {
                contexts = null;
            } else {
                contexts = new Context[1];
            }
            contexts[0] = context;
            task.execute(contexts);
        } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(6, "")).equals(operation)) {
            // SubscriberSummaryInsertOperation is not given the request params, so it works from
            // the response and callback alone.
            OnDotAsyncTask<Context, Integer, String> task = new SubscriberSummaryInsertOperation(operation, response, callback);
            Context[] contexts;
            if (Integer.parseInt("") != 0) {
                contexts = null;
            } else {
                contexts = new Context[1];
            }
            contexts[0] = context;
            task.execute(contexts);
        } else {
            String keyText;
            int keyIndex;
            if (Integer.parseInt("") != 0) {
                keyText = null;
                keyIndex = 1;
            } else {
                keyIndex = 104;
                keyText = "";
            }
            // The lookup index and text are held in locals first; the comparison itself follows
            // the same key-equals-operation rule as the other branches.
            if (StringLookup.lookup(keyIndex, keyText).equals(operation)) {
                // The transaction list and transaction details tasks are built from the response
                // alone, without params.
                OnDotAsyncTask<Context, Integer, String> task = new TransactionListOperation(operation, response, callback);
                Context[] contexts;
                if (Integer.parseInt("") != 0) {
                    contexts = null;
                } else {
                    contexts = new Context[1];
                }
                contexts[0] = context;
                task.execute(contexts);
            } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(5, "")).equals(operation)) {
                OnDotAsyncTask<Context, Integer, String> task = new TransactionDetailsOperation(operation, response, callback);
                Context[] contexts;
                if (Integer.parseInt("") != 0) {
                    contexts = null;
                } else {
                    contexts = new Context[1];
                }
                contexts[0] = context;
                task.execute(contexts);
            } else {
                String nextKeyText;
                int nextKeyIndex;
                if (Integer.parseInt("") != 0) {
                    nextKeyText = null;
                    nextKeyIndex = 1;
                } else {
                    nextKeyIndex = 567;
                    nextKeyText = "";
                }
                // Another nested level of the chain; the message, subscriber, asset, transaction
                // list sync, fraud list, spend insights and merchant sync tasks below it are
                // likewise built without request params.
                if (StringLookup.lookup(nextKeyIndex, nextKeyText).equals(operation)) {
                    OnDotAsyncTask<Context, Integer, String> task = new MessageSyncOperation(operation, response, callback);
                    Context[] contexts;
                    if (Integer.parseInt("") != 0) {
                        contexts = null;
                    } else {
                        contexts = new Context[1];
                    }
                    contexts[0] = context;
                    task.execute(contexts);
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(28, "")).equals(operation)) {
                    OnDotAsyncTask<Context, Integer, String> task = new SubscriberSyncOperation(operation, response, callback);
                    Context[] contexts;
                    if (Integer.parseInt("") != 0) {
                        contexts = null;
                    } else {
                        contexts = new Context[1];
                    }
                    contexts[0] = context;
                    task.execute(contexts);
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(33, "")).equals(operation)) {
                    OnDotAsyncTask<Context, Integer, String> task = new AssetSyncOperation(operation, response, callback);
                    Context[] contexts;
                    if (Integer.parseInt("") != 0) {
                        contexts = null;
                    } else {
                        contexts = new Context[1];
                    }
                    contexts[0] = context;
                    task.execute(contexts);
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(3, "")).equals(operation)) {
                    OnDotAsyncTask<Context, Integer, String> task = new TransactionListSync(operation, response, callback);
                    Context[] contexts;
                    if (Integer.parseInt("") != 0) {
                        contexts = null;
                    } else {
                        contexts = new Context[1];
                    }
                    contexts[0] = context;
                    task.execute(contexts);
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(-86, "")).equals(operation)) {
                    OnDotAsyncTask<Context, Integer, String> task = new FraudTransactionListOperation(operation, response, callback);
                    Context[] contexts;
                    if (Integer.parseInt("") != 0) {
                        contexts = null;
                    } else {
                        contexts = new Context[1];
                    }
                    contexts[0] = context;
                    task.execute(contexts);
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(3, "")).equals(operation)) {
                    OnDotAsyncTask<Context, Integer, String> task = new SpendInsightsSaveTask(operation, response, callback);
                    Context[] contexts;
                    if (Integer.parseInt("") != 0) {
                        contexts = null;
                    } else {
                        contexts = new Context[1];
                    }
                    contexts[0] = context;
                    task.execute(contexts);
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(94, "")).equals(operation)) {
                    OnDotAsyncTask<Context, Integer, String> task = new MerchantSyncTask(operation, response, callback);
                    Context[] contexts;
                    if (Integer.parseInt("") != 0) {
                        contexts = null;
                    } else {
                        contexts = new Context[1];
                    }
                    contexts[0] = context;
                    task.execute(contexts);
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(5, "")).equals(operation)) {
                    // MerchantTransactionSyncOperation, OffNetworksOperation and the payment,
                    // rewards, user channel and customer info tasks below take the request params
                    // too; ClickToCallOperation does not.
                    OnDotAsyncTask<Context, Integer, String> task = new MerchantTransactionSyncOperation(operation, params, response, callback);
                    Context[] contexts;
                    if (Integer.parseInt("") != 0) {
                        contexts = null;
                    } else {
                        contexts = new Context[1];
                    }
                    contexts[0] = context;
                    task.execute(contexts);
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(127, "")).equals(operation)) {
                    OnDotAsyncTask<Context, Integer, String> task = new ClickToCallOperation(operation, response, callback);
                    Context[] contexts;
                    if (Integer.parseInt("") != 0) {
                        contexts = null;
                    } else {
                        contexts = new Context[1];
                    }
                    contexts[0] = context;
                    task.execute(contexts);
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(18, "")).equals(operation)) {
                    // OffNetworksOperation, like the params-taking tasks after it, receives params
                    // ahead of the response in its constructor, the same order ResponseSyncTask
                    // and CardSyncOperation use.
                    OnDotAsyncTask<Context, Integer, String> task = new OffNetworksOperation(operation, params, response, callback);
                    Context[] contexts;
                    if (Integer.parseInt("") != 0) {
                        contexts = null;
                    } else {
                        contexts = new Context[1];
                    }
                    contexts[0] = context;
                    task.execute(contexts);
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(2173, "")).equals(operation)) {
                    // The payment portfolio and payment history tasks get the params map along
                    // with the response, so the request's own values reach the task.
                    OnDotAsyncTask<Context, Integer, String> task = new PaymentPortfolioOperation(operation, params, response, callback);
                    Context[] contexts;
                    if (Integer.parseInt("") != 0) {
                        contexts = null;
                    } else {
                        contexts = new Context[1];
                    }
                    contexts[0] = context;
                    task.execute(contexts);
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(27, "")).equals(operation)) {
                    OnDotAsyncTask<Context, Integer, String> task = new PaymentHistoryOperation(operation, params, response, callback);
                    Context[] contexts;
                    if (Integer.parseInt("") != 0) {
                        contexts = null;
                    } else {
                        contexts = new Context[1];
                    }
                    contexts[0] = context;
                    task.execute(contexts);
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(97, "")).equals(operation)) {
                    // RewardsPointsSyncOperation and UserChannelsInsertOperation follow the same
                    // params, response, callback constructor order.
                    OnDotAsyncTask<Context, Integer, String> task = new RewardsPointsSyncOperation(operation, params, response, callback);
                    Context[] contexts;
                    if (Integer.parseInt("") != 0) {
                        contexts = null;
                    } else {
                        contexts = new Context[1];
                    }
                    contexts[0] = context;
                    task.execute(contexts);
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(86, "")).equals(operation)) {
                    OnDotAsyncTask<Context, Integer, String> task = new UserChannelsInsertOperation(operation, params, response, callback);
                    Context[] contexts;
                    if (Integer.parseInt("") != 0) {
                        contexts = null;
                    } else {
                        contexts = new Context[1];
                    }
                    contexts[0] = context;
                    task.execute(contexts);
                } else if ((Integer.parseInt("") != 0 ? null : StringLookup.lookup(-18, "")).equals(operation)) {
                    // This is the last key checked; an operation matching none of the keys passes
                    // every branch and starts no task, and nothing is reported to the callback.
                    OnDotAsyncTask<Context, Integer, String> task = new CustomerInfoSyncOperation(operation, params, response, callback);
                    Context[] contexts;
                    if (Integer.parseInt("") != 0) {
                        contexts = null;
                    } else {
                        contexts = new Context[1];
                    }
                    contexts[0] = context;
                    task.execute(contexts);
                }
            }
        }
        // The return value is null on every path, so callers learn the outcome only through the
        // callback handed to the task.
        return null;
    }

    /**
     * Starts an EnrichmentDataOperation for the given name and object without checking the name
     * against any key and without a callback, so the caller gets no result or completion signal
     * from here.
     */
    public void dispatchSimpleOperation(Context context, String str, Object obj) {
        OnDotAsyncTask<Context, Integer, String> enrichmentDataOperation = new EnrichmentDataOperation(str, obj);
        Context[] contexts;
        if (Integer.parseInt("") != 0) {
            contexts = null;
        } else {
            contexts = new Context[1];
        }
        // Same one-element Context array as in dispatchOperation; the task receives this context
        // as its only parameter.
        contexts[0] = context;
        enrichmentDataOperation.execute(contexts);
    }

}
