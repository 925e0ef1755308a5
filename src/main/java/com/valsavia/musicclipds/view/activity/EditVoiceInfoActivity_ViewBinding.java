/*
 * Connects EditVoiceInfoActivity's eleven bound views to its fields and routes clicks on the
 * import and save views to onViewClicked through debounced listeners. unbind() sets those fields
 * to null, detaches both listeners and refuses to run twice.
 */
package com.valsavia.musicclipds.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.musicclipds.R;

public class EditVoiceInfoActivity_ViewBinding implements Unbinder {
    private EditVoiceInfoActivity target;

    /**
     * Neither view has a field in the activity, so these references are the only way unbind() can
     * reach them to clear their listeners.
     */
    private View importView;
    private View saveView;

    @UiThread
    public EditVoiceInfoActivity_ViewBinding(final EditVoiceInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view is not of the given
        // class, and it puts the quoted description in the message. A layout mismatch therefore
        // fails at bind time rather than later on a null field.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
        target.mEtArtist = Utils.findRequiredViewAsType(source, R.id.et_artist, "field 'mEtArtist'", EditText.class);
        target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
        target.mEtAlbum = Utils.findRequiredViewAsType(source, R.id.et_album, "field 'mEtAlbum'", EditText.class);
        target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
        target.mEtYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'mEtYear'", EditText.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        // doClick receives the clicked view, so onViewClicked tells ll_import from tv_save by its
        // id.
        View view = Utils.findRequiredView(source, R.id.ll_import, "method 'onViewClicked'");
        importView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditVoiceInfoActivity target = this.target;
        // A second call throws here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvSongName = null;
        target.mEtName = null;
        target.mTvArtist = null;
        target.mEtArtist = null;
        target.mTvAlbum = null;
        target.mEtAlbum = null;
        target.mTvYear = null;
        target.mEtYear = null;
        target.mTvRemark = null;
        target.mEtRemark = null;

        importView.setOnClickListener(null);
        importView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
