/*
 * Names HTTP status codes and flags each one as success or failure. The 2xx codes and 304 count as
 * success, and the listed 4xx and 5xx codes as failure. valueOf(int) looks a constant up by status
 * code and value(int) by ordinal, and both return null rather than throw when nothing matches.
 */
package norlator.mobile.wub.de.apothekeelixier.utils.retrofit;

public enum ApiStatusCode {
    OK(200, true),
    CREATED(201, true),
    NO_CONTENT(204, true),
    NOT_MODIFIED(304, true),
    BAD_REQUEST(400, false),
    NOT_FOUND(404, false),
    PRECONDITION_FAILED(412, false),
    CONFLICT(409, false),
    FORBIDDEN(403, false),
    UNAUTHORIZED(401,false),
    PAYMENT_REQUIRED(402,false),
    UNSUPPORTED_MEDIA_TYPE(415,false),
    INTERNAL_SERVER_ERROR(500,false),
    FUNTIONALITY_NOT_IMPLEMENTED(501, false),
    BAD_GATEWAY(502,false),
    SERVICE_TEMPORARILY_UNAVAILABLE(503,false),
    GATEWAY_TIMEOUT(504,false),
    HTTP_VERSION_NOT_SUPPORTED(505,false);

    private int statusCode;
    private boolean success;


    private ApiStatusCode(int statusCode, boolean success) {
        this.statusCode = statusCode;
        this.success = success;
    }

    public static int length() {
        return ApiStatusCode.values().length;
    }

    /**
     * Ordinals follow declaration order, not code order. CONFLICT (409) has ordinal 7, after
     * PRECONDITION_FAILED (412).
     */
    public static ApiStatusCode value(int ordinal) {
        if (ordinal>=0 && ordinal<length()) {
            return ApiStatusCode.values()[ordinal];
        } else {
            return null;
        }
    }

    /**
     * Scans the constants in order. An unlisted code such as 418 yields null.
     */
    public static ApiStatusCode valueOf(int statusCode) {
        for(ApiStatusCode status: ApiStatusCode.values()){
            if(status.getStatusCode()==statusCode){
                return status;
            }
        }

        return null;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return this.name() + "(" + statusCode + ", " + success + ")";
    }

}
