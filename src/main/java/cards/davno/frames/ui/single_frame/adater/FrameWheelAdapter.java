/*
 * Shows a list of cacheable frames as preview images, with at most one highlighted. updateFrames
 * replaces the list, optionally selects a given index and reports the index and item count to the
 * wheel-updated listener. Taps on a row and setSelectFrame both go through onFrameClick, which
 * moves the highlight by re-binding only the old and new rows and passes the chosen frame to the
 * select listener. selectedFrame is shared by the adapter and its holders, with -1 meaning no
 * selection.
 */
package cards.davno.frames.ui.single_frame.adater;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import cards.davno.frames.R;
import cards.davno.frames.databinding.AdapterFrameWheelBinding;
import cards.davno.frames.model.CacheableFrame;
import cards.davno.frames.model.Frame;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FrameWheelAdapter extends RecyclerView.Adapter<FrameWheelAdapter.FrameViewHolder> {

    /**
     * Read by setFrame during each bind to choose the row background.
     */
    private int selectedFrame = -1;
    /**
     * updateFrames copies the elements into this list, so later changes to the caller's list
     * structure do not reach the adapter.
     */
    private List<CacheableFrame> cacheFrames = new ArrayList<>();
    private Context context;
    private OnFrameSelectListener onFrameSelectListener;
    private OnFrameWheelUpdatedListener onFrameWheelUpdatedListener;

    public FrameWheelAdapter(Context context) {
        this.context = context;
    }

    public void setOnFrameSelectListener(OnFrameSelectListener onFrameSelectListener) {
        this.onFrameSelectListener = onFrameSelectListener;
    }

    public void setOnFrameWheelUpdatedListener(OnFrameWheelUpdatedListener onFrameWheelUpdatedListener) {
        this.onFrameWheelUpdatedListener = onFrameWheelUpdatedListener;
    }

    public void updateFrames(List<CacheableFrame> frames, int currentFrame) {
        cacheFrames.clear();
        cacheFrames.addAll(frames);
        notifyDataSetChanged();
        onUpdated(currentFrame);
    }

    /**
     * The selection is stored only when a select listener is set. currentFrame must be a valid
     * index into the new list. Example: five frames with currentFrame 2 select the third frame and
     * report (2, 5).
     */
    private void onUpdated(int currentFrame) {
        if (currentFrame != -1 && onFrameSelectListener != null) {
            selectedFrame = currentFrame;
            // No per-row notify is needed here, because notifyDataSetChanged has just queued every
            // row for re-binding.
            onFrameSelectListener.onFrameSelect(cacheFrames.get(selectedFrame));
        }
        if (onFrameWheelUpdatedListener != null) {
            onFrameWheelUpdatedListener.onFrameWheelUpdated(currentFrame, cacheFrames.size());
        }
    }

    public void setSelectFrame(int currentFrame) {
        // -1 is ignored; any other index takes the tap path, so selecting the current index again
        // does nothing.
        if (currentFrame == -1) return;
        onFrameClick(currentFrame);
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterFrameWheelBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.adapter_frame_wheel,
                parent,
                false
        );
        return new FrameViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        holder.setFrame(position, cacheFrames.get(position));
    }

    @Override
    public int getItemCount() {
        return cacheFrames.size();
    }

    private void onFrameClick(int position) {
        Timber.tag("FramesTag").d("onFrameClick(), selectedFrame = " + selectedFrame);
        // Repeated taps on the selected row return early and do not call the listener again.
        if (this.selectedFrame == position) return;
        int frameToDeselect = this.selectedFrame;
        this.selectedFrame = position;
        // The old row is re-bound so its highlight is removed. Example: with row 1 selected, a tap
        // on row 3 re-binds rows 1 and 3 and reports frame 3.
        if (frameToDeselect != -1) {
            notifyItemChanged(frameToDeselect);
        }
        notifyItemChanged(position);
        if (onFrameSelectListener != null) {
            onFrameSelectListener.onFrameSelect(cacheFrames.get(position));
        }
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {
        AdapterFrameWheelBinding binding;
        /**
         * Built once per holder, each with its own spinner placeholder, and reused for every bind.
         */
        private RequestOptions requestOptions;
        /**
         * Position from the last bind; the click handler uses this instead of asking the
         * RecyclerView.
         */
        private int position;

        FrameViewHolder(AdapterFrameWheelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            requestOptions = createRequestOptions(createProgressBar(binding.getRoot().getContext()));
            itemView.setOnClickListener(view -> onClick());
        }

        private CircularProgressDrawable createProgressBar(Context context) {
            CircularProgressDrawable progressDrawable = new CircularProgressDrawable(context);
            Resources resources = context.getResources();
            progressDrawable.setColorFilter(resources.getColor(R.color.colorAccent), PorterDuff.Mode.ADD);
            progressDrawable.setStrokeWidth(resources.getDimension(R.dimen.frame_wheel_progress_width));
            progressDrawable.setCenterRadius(resources.getDimension(R.dimen.frame_wheel_progress_radius));
            // Started here so the spinner animates while it is shown as the placeholder.
            progressDrawable.start();
            return progressDrawable;
        }

        private RequestOptions createRequestOptions(CircularProgressDrawable progressDrawable) {
            // SIZE_ORIGINAL loads each preview at its source resolution, and ARGB_8888 is
            // preferred for decoding.
            return new RequestOptions().fitCenter()
                    .placeholder(progressDrawable)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL);
        }

        void setFrame(int position, Frame frame) {
            this.position = position;
            // Both branches set the background because holders are recycled; a reused row would
            // otherwise keep another row's highlight.
            if (selectedFrame == position) {
                binding.rootLayout.setBackgroundResource(R.drawable.selected_frame_bg);
            } else {
                binding.rootLayout.setBackground(null);
            }
            // Loading into the same ImageView makes Glide replace the request left over from the
            // holder's previous bind.
            Glide.with(context).asBitmap()
                    .load(frame.getPreview())
                    .apply(requestOptions)
                    .into(binding.imageView);
        }

        private void onClick() {
            onFrameClick(position);
        }
    }

    public interface OnFrameSelectListener {
        void onFrameSelect(CacheableFrame frame);
    }

    public interface OnFrameWheelUpdatedListener {
        void onFrameWheelUpdated(int currentFrame, int frameCount);
    }
}
