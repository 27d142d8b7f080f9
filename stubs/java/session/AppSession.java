// Stand-in for the host banking app's core (not in this repository): the members the banking library calls, no more.
package session;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;

import java.util.HashMap;
import java.util.Map;

public final class AppSession {
    private static final AppSession instance = new AppSession();

    private final Map<Long, BaseInfoObj> requests = new HashMap<>();
    private final Map<Long, NetworkEventListener> listeners = new HashMap<>();
    private final Map<Integer, ErrorDataContainer> errors = new HashMap<>();
    private boolean loggedIn;
    private boolean mobileAppRequired;
    private boolean autoLogin;
    private int requestType;
    private int requestId;
    private String userId = "";

    public static AppSession getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getLoginState() {
        return loggedIn ? "LOGGED_IN" : "LOGGED_OUT";
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isMobileAppRequired() {
        return mobileAppRequired;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestId() {
        return requestId;
    }

    public void putRequest(BaseInfoObj request, long id) {
        requests.put(id, request);
        requestId = (int) id;
    }

    public boolean isRequestPending(long id) {
        return requests.containsKey(id);
    }

    public void cancelRequests() {
        requests.clear();
    }

    public void registerListener(long id, NetworkEventListener listener) {
        listeners.put(id, listener);
    }

    public void unregisterListener(long id) {
        listeners.remove(id);
    }

    public void putError(int id, ErrorDataContainer error) {
        errors.put(id, error);
    }

    public ErrorDataContainer getError(int id) {
        return errors.get(id);
    }

    public void reset() {
        requests.clear();
        listeners.clear();
        errors.clear();
        requestId = 0;
    }
}
