/*
 * Wraps each Frame in a CacheableFrame, keeping the order, in a new list sized to the input; an
 * empty list gives an empty list, and a null list throws NullPointerException.
 */
package cards.davno.frames.data.converters;

import cards.davno.frames.model.CacheableFrame;
import cards.davno.frames.model.Frame;

import java.util.ArrayList;
import java.util.List;

public class CacheableFrameConverter {

    public static List<CacheableFrame> convert(List<Frame> frames) {
        List<CacheableFrame> cacheableFrames = new ArrayList<>(frames.size());
        for (Frame frame : frames) {
            cacheableFrames.add(new CacheableFrame(frame));
        }
        return cacheableFrames;
    }
}
