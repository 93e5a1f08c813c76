package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import models.MediaFile;

/**
 * One full-size page per image file. The list is the caller's own, so a removal there shows after
 * notifyDataSetChanged.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<MediaFile> photos;

    public ImagePagerAdapter(Context context, List<MediaFile> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppCompatImageView imageView = new AppCompatImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(photos.get(position).getFile()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // Pages are rebuilt after a change, so a deleted image does not stay on screen.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
