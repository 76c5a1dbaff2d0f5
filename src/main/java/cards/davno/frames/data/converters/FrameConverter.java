/*
 * Copies each server frame item, field by field, into a Frame model.
 */
package cards.davno.frames.data.converters;

import cards.davno.frames.data.net.response.FramesResponse;
import cards.davno.frames.model.Frame;

import java.util.ArrayList;
import java.util.List;

public class FrameConverter {

    /**
     * Keeps the server's order.
     */
    public static List<Frame> convert(List<FramesResponse.FrameItem> items) {
        // Presized to the input; an empty list gives an empty list, and a null list throws
        // NullPointerException at items.size().
        List<Frame> frames = new ArrayList<>(items.size());
        for (FramesResponse.FrameItem item : items) {
            frames.add(new Frame(item.id, item.name, item.priority, item.preview, item.image, item.bigImage));
        }
        return frames;
    }
}
