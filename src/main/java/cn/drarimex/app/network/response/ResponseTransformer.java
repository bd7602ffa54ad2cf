package cn.drarimex.app.network.response;

import cn.drarimex.app.network.Exception.ApiException;
import cn.drarimex.app.network.Exception.CustomException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * Unwraps the envelope: code 200 with ok 1 gives its data, any other code an ApiException with
 * the server's msgs; every other failure goes through CustomException.
 */
public class ResponseTransformer {

    public static <T> ObservableTransformer<Response<T>, T> handleResult() {
        return upstream -> upstream
                .flatMap(response -> {
                    if (response.code == 200 && response.ok == 1) {
                        return Observable.just(response.data);
                    }
                    return Observable.<T>error(new ApiException(response.code, response.msgs));
                })
                .onErrorResumeNext(throwable -> Observable.<T>error(throwable instanceof ApiException
                        ? throwable : CustomException.handleException(throwable)));
    }
}
