package norlator.mobile.wub.de.apothekeelixier.utils.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Reports a request that fails for lack of a connection as ApiNetworkException, with the original
 * failure as its cause, so callers can offer a retry.
 */
public class RetrofitInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            ApiNetworkException networkException = new ApiNetworkException();
            networkException.initCause(e);
            throw networkException;
        }
    }
}
