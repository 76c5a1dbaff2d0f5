package cards.davno.frames.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cards.davno.frames.R;
import cards.davno.frames.data.frames.FrameManager;
import cards.davno.frames.data.frames.FramesObserver;
import cards.davno.frames.data.repository.FrameRepository;
import cards.davno.frames.data.repository.component.Resource;
import cards.davno.frames.model.Frame;
import cards.davno.frames.ui.base.screen_navigation.base.NavigatableFragment;
import cards.davno.frames.ui.main.adapter.FrameAdapter;
import cards.davno.frames.ui.main.adapter.ItemDecorationAlbumColumns;
import cards.davno.frames.ui.single_frame.SingleFrameFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

/**
 * The grid of frames. It shows FrameManager's list, which starts from the cached copy and is
 * updated when the server answers; a tap opens that frame.
 */
public class FramesFragment extends NavigatableFragment {
    private FrameAdapter frameAdapter;
    private FramesObserver framesObserver;
    private Disposable framesLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frames, container, false);
        int columns = getResources().getInteger(R.integer.frame_grid_columns);
        int spacing = getResources().getDimensionPixelSize(R.dimen.frame_grid_spacing);
        RecyclerView rvFrames = view.findViewById(R.id.rvFrames);
        rvFrames.setLayoutManager(new GridLayoutManager(requireContext(), columns));
        rvFrames.addItemDecoration(new ItemDecorationAlbumColumns(spacing, columns));
        frameAdapter = new FrameAdapter();
        frameAdapter.setOnFrameClickListener(this::openFrame);
        rvFrames.setAdapter(frameAdapter);

        framesObserver = new FramesObserver() {
            @Override
            public void onNext(List<Frame> frames) {
                frameAdapter.setFrames(frames);
            }
        };
        FrameManager.get().subscribe(framesObserver);
        framesLoading = FrameRepository.getInstance().subscribeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFramesResult, error -> Timber.tag("FramesTag").e(error));
        return view;
    }

    /**
     * Cached data comes with LOADING and ERROR, the server's with SUCCESS; FrameManager drops a
     * list equal to the one it has.
     */
    private void onFramesResult(Resource<List<Frame>> result) {
        if (result.data != null) {
            FrameManager.get().updateFrames(result.data);
        }
    }

    private void openFrame(int position) {
        Bundle args = new Bundle();
        args.putInt(SingleFrameFragment.ARG_FRAME_POSITION, position);
        getNavigator().navigate(SingleFrameFragment.class, args);
    }

    @Override
    public void onDestroyView() {
        FrameManager.get().unsubscribe(framesObserver);
        framesLoading.dispose();
        super.onDestroyView();
    }
}
