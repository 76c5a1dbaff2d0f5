/*
 * Supplies the frame list to NetworkBoundRepository by filling in its hooks. Cached data is read
 * as JSON from shared preferences, and remote data is fetched from the server and converted.
 * Freshness is judged by list equality, and saved data is written back under frame_list_json, the
 * same key FrameManager reads at startup.
 */
package cards.davno.frames.data.repository;

import cards.davno.frames.app.ThisApp;
import cards.davno.frames.data.converters.FrameConverter;
import cards.davno.frames.data.net.Api;
import cards.davno.frames.data.net.response.FramesResponse;
import cards.davno.frames.data.repository.component.NetworkBoundRepository;
import cards.davno.frames.model.Frame;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.List;

public class FrameRepository extends NetworkBoundRepository<List<Frame>> {
    private static FrameRepository instance;
    private Gson gson;

    public static FrameRepository getInstance() {
        if (instance == null)
            instance = new FrameRepository();

        return instance;
    }

    @Override
    protected void init() {
        // gson is only assigned here, so fetchCachedData and saveData need init() to have run
        // first.
        gson = new Gson();
    }

    @Override
    protected List<Frame> fetchCachedData() {
        String jsonString = ThisApp.prefs().getString("frame_list_json", null);
        // Null, not an empty list, signals that nothing has been cached yet.
        if (jsonString == null)
            return null;
        else
            return gson.fromJson(jsonString, new TypeToken<List<Frame>>() {}.getType());
    }

    @Override
    protected Observable<List<Frame>> fetchRemoteData() {
        // Maps the response to its list of frames and then through FrameConverter.convert into
        // model Frames.
        return Api.serverApi()
                .getFrames("YOUR_APP_ID")
                .map(FramesResponse::getFrames)
                .map(FrameConverter::convert);
    }

    @Override
    protected boolean isDataEqual(List<Frame> freshData, List<Frame> staleData) {
        // Uses element-wise List.equals, so order matters and freshData must not be null.
        return freshData.equals(staleData);
    }

    @Override
    protected void saveData(List<Frame> frames) {
        String json = gson.toJson(frames);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        ThisApp.prefs().edit()
                .putString("frame_list_json", json)
                .apply();
    }
}
