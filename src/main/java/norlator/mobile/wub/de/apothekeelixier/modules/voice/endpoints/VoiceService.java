/*
 * Declares the speech recognition upload as a Retrofit multipart POST whose parsed
 * RecognitionResponses arrive as a Single.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.voice.endpoints;

import norlator.mobile.wub.de.apothekeelixier.modules.voice.domain.RecognitionResponses;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface VoiceService {
    /**
     * Sends two 8-bit text parts plus a file part; the path is resolved relative to the Retrofit
     * base URL.
     */
    @Multipart
    @POST("Gateway2Speech/Recognize")
    Single<RecognitionResponses> recognitionRequest(@Part(value = "submit", encoding = "8bit") RequestBody submit,
                                           @Part(value = "MAX_FILE_SIZE", encoding = "8bit") RequestBody max_file_size,
                                           @Part MultipartBody.Part file);

}
