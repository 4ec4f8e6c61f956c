package norlator.mobile.wub.de.apothekeelixier.modules.simple.endpoints;

import norlator.mobile.wub.de.apothekeelixier.modules.simple.domain.SimpleContent;
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface SimpleContentService {

  /**
   * Interface fields are implicitly public static final. This value is read once, when the
   * interface is first initialized, and never refreshed afterwards.
   */
  String appType = AppStorage.INSTANCE.getAppType().getValue();

  /**
   * Returns single service consuming content
   *
   * @param apiKey      API Key
   * @param screenName  Screen name
   * @param displayType Display Type
   * @param appVersion  Application version
   * @param osVersion   OS version
   * @return simple content
   */
  @Headers({"Accept: application/json", "UrlSchema: https"})
  @GET("/dataApi/v2/simpleContent/{service}/{product}/{appVersion}/android/{osVersion}")
  Single<SimpleContent> getSimpleContent(
      @Header("Api-Key") String apiKey,
      @Path("service") String screenName,
      @Path("product") String displayType,
      @Path("appVersion") String appVersion,
      @Path("osVersion") String osVersion
  );

  /**
   * Returns single service consuming content
   *
   * @param apiKey         API Key
   * @param screenName     Screen name
   * @param displayType    Display Type
   * @param appVersion     Application version
   * @param osVersion      OS version
   * @param customerNumber Customer Number
   * @return simple content
   */
  @Headers({"Accept: application/json", "UrlSchema: https"})
  @GET("/dataApi/v2/simpleContent/{service}/{product}/{appVersion}/android/{osVersion}/{customerNumber}")
  Single<SimpleContent> getSimpleContent(
      @Header("Api-Key") String apiKey,
      @Path("service") String screenName,
      @Path("product") String displayType,
      @Path("appVersion") String appVersion,
      @Path("osVersion") String osVersion,
      @Path("customerNumber") String customerNumber
  );

}
