/*
 * Declares the single GET call that fetches one app's frames by the AppID query parameter,
 * returned as an RxJava Observable.
 */
package cards.davno.frames.data.net;

import cards.davno.frames.data.net.response.FramesResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ServerApi {
    @GET("/api/frames/GetFrames")
    Observable<FramesResponse> getFrames(@Query("AppID") String appId);
}
