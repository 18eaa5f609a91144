/*
 * Shows one saved image in a PhotoView as a page hosted by ImgPreActivity. The two-argument
 * constructor puts the image path into the fragment's arguments. onCreateView reads the path back
 * from there and turns it into a content URI or a plain file URI, depending on the Android
 * version. Tapping the image calls the host's showBottom, so the fragment only works when attached
 * to an ImgPreActivity.
 */
package com.zenmeza.ycbabydraw.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.zenmeza.ycbabydraw.AD.MyApp;
import com.zenmeza.ycbabydraw.Bean.DrawPhotoBean;
import com.zenmeza.ycbabydraw.R;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;

import java.io.File;

public class PreImgFragment extends Fragment {
    private static final String TAG = "PreImgFragment";
    private Activity mActivity;
    private Context mContext;
    PhotoView mIdYyPhotoview;
    private DrawPhotoBean mDrawPhotoBean;
    private Intent mIntent;

    public PreImgFragment() {
    }

    /**
     * Stores only the context and sets no arguments, unlike the two-argument constructor.
     */
    public PreImgFragment(Context context) {
        this.mContext = context;
    }

    /**
     * Supplies the record whose image path onCreateView displays; the path is kept in the arguments,
     * so a fragment that the system recreates still shows it. The other constructors leave
     * mDrawPhotoBean unset.
     */
    public PreImgFragment(Context context, DrawPhotoBean drawPhotoBean) {
        this.mContext = context;
        this.mDrawPhotoBean = drawPhotoBean;
        Bundle args = new Bundle();
        args.putString("imgPath", drawPhotoBean.getImgPath());
        setArguments(args);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    public Activity getMyActivity() {
        return this.mActivity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout params from the container are not applied to
        // the root view.
        View view = inflater.inflate(R.layout.fragment_pre_img, null);
        mIdYyPhotoview = view.findViewById(R.id.id_yy_photoview);
        String path = getArguments().getString("imgPath");

        // From API 24 on, file:// URIs must be exposed through the FileProvider
        Uri u;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile requires this authority, the package name plus ".fileprovider", to
            // match a FileProvider declared for the app, and the file to sit in one of its
            // configured paths.
            u = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
        } else {
            u = Uri.fromFile(new File(path));
        }
        mIdYyPhotoview.setImageURI(u);
        // The cast means a host activity of any other class fails on the first tap.
        mIdYyPhotoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImgPreActivity) getActivity()).showBottom();
            }
        });
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
