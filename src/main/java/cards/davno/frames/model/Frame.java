package cards.davno.frames.model;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * One frame as the server lists it: a small preview for lists and the frame image in one or two
 * sizes. Gson writes and reads it through its fields, so the cached list keeps every value.
 */
public class Frame {
    private int id;
    private String name;
    private int priority;
    private String preview;
    private String image;
    private String bigImage;

    public Frame(int id, String name, int priority, String preview, String image, String bigImage) {
        this.id = id;
        this.name = name;
        this.priority = priority;
        this.preview = preview;
        this.image = image;
        this.bigImage = bigImage;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public String getPreview() {
        return preview;
    }

    public String getImage() {
        return image;
    }

    public String getBigImage() {
        return bigImage;
    }

    /**
     * The largest image the frame has: the composed picture is as sharp as the frame it is drawn
     * with.
     */
    @Nullable
    public String getSuitableImage() {
        if (bigImage != null && !bigImage.isEmpty()) {
            return bigImage;
        }
        return image;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Frame)) return false;
        Frame frame = (Frame) o;
        return id == frame.id
                && priority == frame.priority
                && Objects.equals(name, frame.name)
                && Objects.equals(preview, frame.preview)
                && Objects.equals(image, frame.image)
                && Objects.equals(bigImage, frame.bigImage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, priority, preview, image, bigImage);
    }
}
