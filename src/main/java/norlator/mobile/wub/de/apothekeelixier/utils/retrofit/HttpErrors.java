/*
 * Turns a Retrofit HttpException into an ApiStatusCode. Other throwables and unlisted codes give
 * null, which isClientError counts as not a client error.
 */
package norlator.mobile.wub.de.apothekeelixier.utils.retrofit;

import retrofit2.HttpException;

public  class HttpErrors {

    public static ApiStatusCode statusOf(Throwable e){
        if(e instanceof HttpException){
            HttpException httpException = (HttpException) e;
            if(httpException != null){
                return ApiStatusCode.valueOf(httpException.code());
            }
        }
        return null;
    }
    public static boolean isClientError(Throwable e) {
        ApiStatusCode status = statusOf(e);
        // Only listed codes from 400 to 499 qualify, so an unlisted 418 returns false.
        return status != null
                && status.getStatusCode() >= 400
                && status.getStatusCode() < 500;
    }
}
