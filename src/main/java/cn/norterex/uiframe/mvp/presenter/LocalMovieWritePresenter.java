/*
 * Downloads a movie's video from its URI into a file in the shared Movies directory, reporting
 * each outcome through an attached callback. attach must come before startDown, or startDown
 * returns without doing anything. detach drops the callback, so later calls return silently. A
 * download already started still runs its own failure handling afterwards.
 */
package cn.norterex.uiframe.mvp.presenter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

import cn.norterex.uiframe.api.model.dto.vo.IPreMovieVO;
import cn.norterex.uiframe.mvp.presenter.callback.ILocalMovieWriteCallback;

import org.song.http.QSHttp;
import org.song.http.framework.HttpException;
import org.song.http.framework.ResponseParams;
import org.song.http.framework.ability.HttpCallback;

/**
 * Downloads a video into the phone's Movies folder.
 */
public class LocalMovieWritePresenter {

    private ILocalMovieWriteCallback view;

    public void attach(ILocalMovieWriteCallback view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    /**
     * The checks run in order: callback, movie and URI first, then the activity, the write
     * permission and an existing file. Only when all of them pass are the folder, the start notice
     * and the download reached.
     */
    public void startDown(IPreMovieVO movie) {
        if (view == null || movie == null || movie.getMovieUri() == null) {
            return;
        }
        FragmentActivity activity = view.getActivity();
        if (activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            view.noReadPermission();
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // The name is the video key plus ".mp4": key "abc" gives Movies/abc.mp4. A key already
        // downloaded is therefore reported as existing and never fetched again.
        File file = new File(dir, movie.getVideoKey() + ".mp4");
        if (file.exists()) {
            view.movieExist();
            return;
        }
        // The Movies folder may not exist yet. It is created before the download is asked to write
        // into it.
        dir.mkdirs();
        view.downStart();
        // The download runs asynchronously, so startDown returns right after queuing it. The
        // callback keeps the target file so that a failure can remove it.
        QSHttp.download(movie.getMovieUri(), file.getAbsolutePath())
                .buildAndExecute(new HttpCallback() {
                    @Override
                    public void onSuccess(ResponseParams response) {
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // a part written before the failure must not count as the video next time
                        file.delete();
                        e.show();
                    }
                });
    }
}
