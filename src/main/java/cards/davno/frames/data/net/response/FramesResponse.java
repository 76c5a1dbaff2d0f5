package cards.davno.frames.data.net.response;

import java.util.List;

/**
 * Body of GET /api/frames/GetFrames: {"frames": [{"id", "name", "priority", "preview", "image",
 * "bigImage"}, ...]}.
 */
public class FramesResponse {
    private List<FrameItem> frames;

    public List<FrameItem> getFrames() {
        return frames;
    }

    public static class FrameItem {
        public int id;
        public String name;
        public int priority;
        public String preview;
        public String image;
        public String bigImage;
    }
}
