/*
 * Handles login requests for the settings UI. User info and login go straight to the login
 * repository singleton. checkToken turns the repository's asynchronous token check into a
 * LiveData<Boolean> that is filled from a background executor. saveCredentials encrypts the user
 * id and token with AesUtils and hands them to the log service helper. The static helpers
 * mapResult and onTokenError act as the bodies of the future's success and failure stages.
 */
package logkit.setting.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.oplus.logkit.dependence.data.LoginInfo;
import com.oplus.logkit.dependence.model.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import app.log.LogKit;
import app.logconfig.LoginInfoRepository;
import app.logkit.service.LogServiceHelper;
import app.util.AesUtils;

import app.executor.TaskExecutor;

import base.BaseViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 登录信息
 */
public final class LoginViewModel extends BaseViewModel {
    public static final String TAG = "LoginViewModel";
    public static final String KEY_UID = "uid";
    public static final String KEY_UTK = "utk";
    public static final Companion Companion = new Companion();

    @NonNull
    public final LiveData<UserInfo> getUserInfo() {
        return LoginInfoRepository.Companion.getInstance().observeUserInfo();
    }

    @NonNull
    public final CompletableFuture<UserInfo> login(@NonNull LoginInfo loginInfo) {
        return LoginInfoRepository.Companion.getInstance().login(loginInfo);
    }

    @NonNull
    public final LiveData<Boolean> checkToken(@NonNull String token) {
        // An empty token needs no request, so the returned LiveData already holds false.
        if (token.length() == 0) {
            LogKit.debug(TAG, "token is empty");
            return new MutableLiveData<>(false);
        } else {
            // Returned before the request finishes, so it has no value until the future completes.
            // Observers then get true only if the repository answered exactly Boolean.TRUE; null
            // and false both become false.
            final MutableLiveData<Boolean> isTokenAvailableLiveData = new MutableLiveData<>();
            Function1<Boolean, Unit> availabilityObserver = new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isAvailable) {
                    this.onAvailable(isAvailable);
                    return Unit.INSTANCE;
                }

                public void onAvailable(Boolean isAvailable) {
                    // postValue is needed because this runs on the TaskExecutor thread, not the
                    // main thread.
                    isTokenAvailableLiveData.postValue(Boolean.TRUE.equals(isAvailable));
                    LogKit.debug(TAG, "it is available: " + isAvailable);
                }
            };

            CompletableFuture<Boolean> canLoginRequest = LoginInfoRepository.Companion.getInstance().getTokenAvailable(token);
            // exceptionally is attached after thenApplyAsync, so it catches a failed token request
            // as well as an exception thrown while posting the result. Either way the LiveData
            // receives false.
            canLoginRequest.thenApplyAsync(v -> mapResult(availabilityObserver,v), TaskExecutor.getExecutor())
            .exceptionally(throwable -> onTokenError(isTokenAvailableLiveData, throwable));

            return isTokenAvailableLiveData;
        }
    }

    public final void saveCredentials(@Nullable String uid, @Nullable String utk) {
        Map<String, String> map = new HashMap<>();
        // Each value is encrypted and added only when it is non-empty; if both are empty, the map
        // sent is empty.
        if (!TextUtils.isEmpty(uid)) {
            AesUtils encryptUtil = AesUtils.INSTANCE;
            String encryUid = encryptUtil.encrypt(uid);
            map.put(KEY_UID, encryUid);
        }
        if (!TextUtils.isEmpty(utk)) {
            AesUtils encryptUtil = AesUtils.INSTANCE;
            String encryUtk = encryptUtil.encrypt(utk);
            map.put(KEY_UTK, encryUtk);
        }
        // With a null callback, the outcome of this call is never reported back.
        LogServiceHelper.Companion.getInstance().getSymbolLogSizeByInfo(map, null);
    }



    /**
     * Calls the observer with the completed value. The cast to Unit holds because the observer
     * built in checkToken returns Unit.INSTANCE.
     */
    public static final Unit mapResult(Function1 tmp0,Object value) {
        return (Unit)tmp0.invoke(value);
    }

    public static final Unit onTokenError(MutableLiveData isTokenAvailableLiveData, Throwable throwable) {
        isTokenAvailableLiveData.postValue(false);
        LogKit.error(TAG, "token available request error:", throwable);
        return Unit.INSTANCE;
    }



    public static final class Companion {
        public Companion() {
        }

    }
}
