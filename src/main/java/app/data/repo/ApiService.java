/*
 * Declares the server endpoints as Retrofit calls whose relative paths resolve against the base
 * URL from ApiClientFactory; most of them take the token as a query parameter, and download
 * fetches any given URL as a stream.
 */
package app.data.repo;

import app.auth.model.LoginRequest;
import app.auth.model.LoginResponse;
import app.network.model.comment.CommentsResponse;
import app.exam.info.ConfigResponse;
import app.network.model.download.DownloadLink;
import app.network.model.hardquestion.HardQuestionsResponse;
import app.network.model.version.VersionResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @GET("getGlobals")
    Call<VersionResponse> getVersion();

    @GET("getSecuredGlobals")
    Call<ConfigResponse> getConfig(@Query("token") String token);

    @POST("getToken")
    Call<LoginResponse> login(@Body LoginRequest request);

    @GET("getHardQuestions")
    Call<HardQuestionsResponse> getHardQuestions(@Query("token") String token);

    /**
     * questionId fills the path segment, while token and skip go into the query string; all three
     * are Strings, so swapped arguments still compile.
     */
    @GET("getQuestionComments/{questionId}")
    Call<CommentsResponse> getQuestionComments(@Path(value = "questionId") String questionId,
                                               @Query("token") String token, @Query("skip") String skip);

    @GET("getRules")
    Call<DownloadLink> getRulesDownloadLink(@Query("token") String token);

    @GET("getQuestions")
    Call<DownloadLink> getQuestionsDownloadLink(@Query("token") String token);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
