/*
 * Entry point for server requests: each load method builds a new request object from this
 * repository and its arguments, then returns that object's result LiveData of Resource values, so
 * this class reuses nothing between calls.
 */
package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.auth.model.LoginRequest;
import app.auth.model.LoginResponse;
import app.network.model.comment.CommentsResponse;
import app.exam.info.ConfigResponse;
import app.network.model.download.DownloadLink;
import app.network.model.hardquestion.HardQuestionsResponse;
import app.network.model.version.VersionResponse;

public class RemoteRepository {

    public static RemoteRepository instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance; later calls return
     * the stored one.
     */
    public static synchronized RemoteRepository getInstance() {
        if (instance == null) {
            instance = new RemoteRepository();
        }
        return instance;
    }

    public LiveData<Resource<VersionResponse>> loadGlobals() {
        return new ConfigResource(this).result;
    }

    public LiveData<Resource<ConfigResponse>> loadSecuredGlobals(String token) {
        return new TicketResource(this, token).result;
    }

    public LiveData<Resource<DownloadLink>> loadQuestions(String token) {
        return new TopicResource(this, token).result;
    }

    public LiveData<Resource<DownloadLink>> loadRules(String token) {
        return new TopicByNameResource(this, token).result;
    }

    public LiveData<Resource<LoginResponse>> loadToken(LoginRequest request) {
        return new QuestionResource(this, request).result;
    }

    /* Load hard questions */
    public LiveData<Resource<HardQuestionsResponse>> loadHardQuestions(String token) {
        return new HardQuestionsRequest(this, token).result;
    }

    /**
     * Arguments pass through in the order QuestionCommentsRequest takes them, which is questionId,
     * token, skip; all are Strings, so a swap is not caught by the compiler.
     */
    public LiveData<Resource<CommentsResponse>> loadQuestionComments(String questionId, String token, String skip) {
        return new QuestionCommentsRequest(this, questionId, token, skip).result;
    }
}
