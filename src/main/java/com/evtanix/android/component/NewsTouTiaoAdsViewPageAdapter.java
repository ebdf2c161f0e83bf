/*
 * Supplies one ImageView per ad for the pager. It keeps the owner's firstAd at index 0 of its list
 * and decodes each ad's image from the newsimage cache folder, sampled to the owner's page size.
 * When the file is absent or will not decode, it starts a background download. Views are
 * remembered by position through weak references, so a rebuilt page can reuse an ImageView that
 * has not been collected. downloadImage streams a URL through the owner's requestAd into a file,
 * and static accessors expose the handler and image folder to the helper task classes.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtanix.optimize.AdImageHandler;
import com.evtanix.optimize.ImageDownloadTask;
import com.evtanix.optimize.ThemeManager;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.StuffItem;
import com.evtanix.optimize.HttpStreamResult;
import com.evtanix.plat.android.YintaiSecurity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsTouTiaoAdsViewPageAdapter extends PagerAdapter
{
  /**
   * Bound to this adapter and dropped in release.
   */
  private Handler handler = new AdImageHandler(this);
  /**
   * Maps page position to a WeakReference of its ImageView; destroyItem removes the entry.
   */
  private HashMap weakViews = new HashMap();
  private List ads;
  /**
   * Supplies context, firstAd, page size, file-name parsing, network access and the click listener
   * for each page.
   */
  public final NewsTouTiaoAdsView owner;
  private String imageDir;

  public void setAds(List list)
  {
    // On the first call the caller's list itself becomes the backing list and firstAd is inserted
    // into it, changing that list; later calls clear and refill the existing list. In both cases
    // index 0 holds firstAd, even when it is null.
    if (ads == null)
    {
      ads = list;
      addAdFirst(owner.firstAd);
    }
    else
    {
      ads.clear();
      ads.add(0, owner.firstAd);
      ads.addAll(list);
    }
  }

  public void addAdFirst(StuffItem ad)
  {
    if (ads != null)
    {
      // Shifts existing entries right by one, so every page after the first moves up an index.
      ads.add(0, ad);
    }
    else
    {
      ads = new ArrayList();
      ads.add(ad);
    }
  }

  public void removeFirstAd()
  {
    // An empty or missing list is left unchanged.
    if (ads != null && ads.size() > 0)
      ads.remove(0);
  }

  public StuffItem getAd(int position)
  {
    if (ads == null)
      return null;
    // Out-of-range positions return null instead of throwing, so a stale currentIndex is handled.
    if (position < 0 || position >= ads.size())
      return null;
    return (StuffItem)ads.get(position);
  }

  public NewsTouTiaoAdsViewPageAdapter(NewsTouTiaoAdsView view)
  {
    owner = view;
    // Ends with a separator; downloads and cached images share this folder.
    imageDir = view.getContext().getCacheDir() + File.separator + "newsimage" + File.separator;
  }

  @Override
  public int getCount()
  {
    if (ads == null)
      return 0;
    return ads.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    // Pages are the ImageViews themselves, so identity is enough.
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    // The view is always added to the container. Without a usable file name it shows only the
    // default image.
    StuffItem ad = (StuffItem)ads.get(position);
    // A view still alive from an earlier instantiate at this position is reused, and its image is
    // refreshed below.
    ImageView imageView = getCachedView(position);
    if (imageView == null)
    {
      imageView = new ImageView(owner.getContext());
      // Keyed by position, so a later view at the same position replaces the entry.
      weakViews.put(position, new WeakReference(imageView));
      imageView.setOnClickListener(owner);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      ImageView defaultView = imageView;
      int resId = R.drawable.news_default_img;
      Context context = owner.getContext();
      // The themed default image stays visible until a decoded bitmap replaces it.
      defaultView.setImageResource(ThemeManager.getDrawableResource(context, resId));
    }
    if (ad != null)
    {
      String pictureName = owner.getFileName(ad.getTitle());
      if (pictureName != null)
      {
        File file = new File(imageDir, pictureName);
        int shown = 0;
        if (file.exists())
        {
          String path = file.getAbsolutePath();
          // Sampling to page width and pageHeight keeps large images from being decoded at full
          // size.
          Bitmap bitmap = decodeSampledBitmap(path, owner.pageWidth, owner.pageHeight);
          if (bitmap != null)
          {
            shown = 1;
            Bitmap themedBitmap = ThemeManager.filterBitmap(bitmap);
            imageView.setImageBitmap(themedBitmap);
          }
        }
        // 本地没有可用图片时在后台下载
        if (shown == 0)
        {
          Runnable downloadTask = new ImageDownloadTask(this, pictureName, ad, position);
          // Each page without a decodable file starts its own plain thread, and every new
          // instantiate of that page repeats this until the file decodes.
          new Thread(downloadTask).start();
        }
      }
    }
    // ViewPager expects instantiateItem to attach the returned view itself.
    container.addView(imageView);
    return imageView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    View view = (View)object;
    container.removeView(view);
    removeCachedView(position);
  }

  private Bitmap decodeSampledBitmap(String path, int viewWidth, int viewHeight)
  {
    try
    {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // The first pass reads only the image bounds; calculateInSampleSize picks a divisor from
      // them, and the second pass decodes at that reduced size.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);
      int sampleSize = StringUtils.calculateInSampleSize(options, viewWidth, viewHeight);
      options.inSampleSize = sampleSize;
      options.inJustDecodeBounds = false;
      // decodeFile returns null for a file it cannot decode, and the catch returns null too, so
      // callers check for null.
      Bitmap bitmap = BitmapFactory.decodeFile(path, options);
      return bitmap;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  private ImageView getCachedView(int position)
  {
    // Returns null for no entry or for a view that was already collected.
    WeakReference reference = (WeakReference)weakViews.get(position);
    if (reference != null)
      return (ImageView)reference.get();
    return null;
  }

  private void removeCachedView(int position)
  {
    WeakReference reference = (WeakReference)weakViews.get(position);
    if (reference != null)
      weakViews.remove(position);
  }

  public File downloadImage(File dir, String pictureName, String url)
  {
    // Returns null for an empty url, a null folder, a blank name, or a request that yields no
    // stream.
    if ((url == null) || ("".equals(url)) || (dir == null) || (pictureName == null) || ("".equals(pictureName.trim())))
      return null;
    File imageFile = new File(dir, pictureName);
    InputStream inputStream = null;
    FileOutputStream outputStream = null;
    NewsTouTiaoAdsView view = owner;
    // The request runs on the calling thread.
    HttpStreamResult result = view.requestAd(url);
    if (result != null)
      inputStream = result.stream;
    if (inputStream == null)
      return null;
    if (inputStream != null)
      try
      {
        outputStream = new FileOutputStream(imageFile);
        // Bytes are copied in 3072-byte chunks until read returns -1.
        int bufferSize = 3072;
        byte[] buffer = new byte[bufferSize];
        while (true)
        {
          int count = inputStream.read(buffer);
          int end = -1;
          if (count == end)
            break;
          outputStream.write(buffer, 0, count);
        }
        outputStream.flush();
      }
      catch (Exception e)
      {
        // On any error the partial file is deleted and null is returned, so no truncated image is
        // left for instantiateItem to decode.
        if (imageFile != null)
          try
          {
            imageFile.delete();
          }
          catch (Exception deleteError)
          {
            deleteError.printStackTrace();
          }
        imageFile = null;
      }
      finally
      {
        try
        {
          // Both streams are closed whether the copy succeeded or failed.
          if (inputStream != null)
            inputStream.close();
          if (outputStream != null)
            outputStream.close();
        }
        catch (Exception closeError)
        {
          closeError.printStackTrace();
        }
      }
    return imageFile;
  }

  public void release()
  {
    // After release getCount returns 0, and getAd returns null.
    if (ads != null)
    {
      ads.clear();
      ads = null;
    }
    if (weakViews != null)
    {
      weakViews.clear();
      weakViews = null;
    }
    handler = null;
  }

  /**
   * Static accessors for the helper task classes; each dereferences adapter directly.
   */
  public static String getImageDir(NewsTouTiaoAdsViewPageAdapter adapter)
  {
    return adapter.imageDir;
  }

  public static Handler getHandler(NewsTouTiaoAdsViewPageAdapter adapter)
  {
    return adapter.handler;
  }

  public static HashMap getWeakViews(NewsTouTiaoAdsViewPageAdapter adapter)
  {
    return adapter.weakViews;
  }

  public static Bitmap decodeImage(NewsTouTiaoAdsViewPageAdapter adapter, String path, int width, int height)
  {
    return adapter.decodeSampledBitmap(path, width, height);
  }
}
