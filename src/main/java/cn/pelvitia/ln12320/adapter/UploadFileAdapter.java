/*
 * Feeds a grid of picked images from one of five static Bimp bitmap lists, chosen by sourceType,
 * ending with an add tile while there is room. processImages loads the pending paths for a mode on
 * a worker thread. Each bitmap is decoded, handed to the handler's thread to be appended to its
 * list, and saved to a file, and a refresh message follows, so the grid grows one image at a time.
 * The lists and progress counters are static in Bimp, so they outlive this adapter.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.tools.Bimp;
import cn.pelvitia.ln12320.tools.FileUtils;
import cn.pelvitia.ln12320.tools.L;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

public class UploadFileAdapter extends BaseAdapter
{
	private LayoutInflater inflater; // 视图容器
	private int maxCount;
	private Context context;
	private int sourceType;// 图片类型，1-5 分别对应 Bimp 中的一组图片列表
	private int selectedIndex = -1;
	private boolean editMode;
	/**
	 * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
	 * the adapter; worker-thread code reaches the lists and notifyDataSetChanged only through it.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// What 1 is the refresh sent by postRefresh; other codes are ignored.
			switch (msg.what)
			{
				case 1:
					notifyDataSetChanged();
					break;
			}
			super.handleMessage(msg);
		}
	};

	public UploadFileAdapter(Context context, int sourceType, int maxCount)
	{
		this.maxCount = maxCount;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.sourceType = sourceType;
	}

	public void setEditMode(boolean editMode)
	{
		this.editMode = editMode;
	}

	public boolean isEditMode()
	{
		return editMode;
	}

	public void startProcessing(int mode)
	{
		processImages(mode);
	}

	@Override
	public int getCount()
	{
		// An unknown sourceType yields 0 rows.
		int result = 0;
		switch (sourceType)
		{
			case 1:
				result = computeItemCount(Bimp.thumbnails.size(), maxCount);
				break;
			case 2:
				result = computeItemCount(Bimp.bitmaps.size(), maxCount);
				break;
			case 3:
				result = computeItemCount(Bimp.originalBitmaps.size(), maxCount);
				break;
			case 4:
				result = computeItemCount(Bimp.compressedBitmaps.size(), maxCount);
				break;
			case 5:
				result = computeItemCount(Bimp.cachedBitmaps.size(), maxCount);
				break;
		}
		return result;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		switch (sourceType)
		{
			case 1:
				bindImage(position, holder, Bimp.thumbnails, R.drawable.upload_file_add);
				break;
			case 2:
				bindImage(position, holder, Bimp.bitmaps, R.drawable.upload_file_add);
				break;
			case 3:
				bindImage(position, holder, Bimp.originalBitmaps, R.drawable.upload_file_add);
				break;
			case 4:
				bindImage(position, holder, Bimp.compressedBitmaps, R.drawable.upload_file_add);
				break;
			case 5:
				// The fifth list uses a different add-tile icon from the other four.
				bindImage(position, holder, Bimp.cachedBitmaps, R.drawable.icon_upload_face);
				break;
		}

		return convertView;
	}


	/**
	 * Traced: picSize 9 and bmpSize 2 give 3 rows (two images plus the add tile); picSize 1 and
	 * bmpSize 2 sum to 3 and give 2; bmpSize 3 with picSize 9 gives 0.
	 */
	public int computeItemCount(int bmpSize, int picSize)
	{
		L.logDefaultError("picSize==" + picSize);
		L.logDefaultError("bmpSize==" + bmpSize);
		if((picSize + bmpSize) == 3) {
			return bmpSize ;
		}
		if(picSize == 3 || bmpSize ==3) return 0;
		return bmpSize + 1;
	}

	public void setSelectedIndex(int i)
	{
		selectedIndex = i;
	}

	public void postRefresh()
	{
		// Sent through the handler so the redraw runs on the handler's thread, which lets the
		// worker in processImages trigger it.
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public class ViewHolder
	{
		public ImageView imageView;
	}


	public void bindImage(int position, ViewHolder holder, List<Bitmap> bitmapList, int defaultImage)
	{
		// The row one past the last bitmap is the add tile.
		if (position == bitmapList.size())
		{
			holder.imageView.setImageResource(defaultImage);
			if(position==3){
				holder.imageView.setVisibility(View.GONE);
			}
		}
		else
		{
			holder.imageView.setImageBitmap(bitmapList.get(position));
		}
	}


	public void processImages(final int mode)
	{
		// Each call starts a new thread. The loop compares a static counter with the size of the
		// path list, so the counter is also the index of the next path.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				if (mode == 1)
				{

					while (Bimp.selectedCount != Bimp.thumbnailPaths.size())
					{
						loadAndSaveBitmap(Bimp.thumbnailPaths, Bimp.thumbnails, Bimp.selectedCount, mode);
						// Advanced only after the load returns, so the next pass reads the next
						// path; a failed load still advances it because loadAndSaveBitmap catches
						// IOException.
						Bimp.selectedCount++;
						postRefresh();
					}
					// A final refresh, also sent when there was nothing to load.
					postRefresh();
				}
				else if (mode == 2)
				{

					while (Bimp.maxSelectCount != Bimp.bitmapPaths.size())
					{
						loadAndSaveBitmap(Bimp.bitmapPaths, Bimp.bitmaps, Bimp.maxSelectCount, mode);
						Bimp.maxSelectCount++;
						postRefresh();
					}
					postRefresh();
				}
				else if (mode == 3)
				{

					while (Bimp.uploadedCount != Bimp.originalPaths.size())
					{
						loadAndSaveBitmap(Bimp.originalPaths, Bimp.originalBitmaps, Bimp.uploadedCount, mode);
						Bimp.uploadedCount++;
						postRefresh();
					}
					postRefresh();
				}
				else if (mode == 4)
				{

					while (Bimp.pendingCount != Bimp.compressedPaths.size())
					{
						loadAndSaveBitmap(Bimp.compressedPaths, Bimp.compressedBitmaps, Bimp.pendingCount, mode);
						Bimp.pendingCount++;
						postRefresh();
					}
					postRefresh();
				}
				else if (mode == 5)
				{

					while (Bimp.failedCount != Bimp.cachedPaths.size())
					{
						loadAndSaveBitmap(Bimp.cachedPaths, Bimp.cachedBitmaps, Bimp.failedCount, mode);
						Bimp.failedCount++;
						postRefresh();
					}
					postRefresh();
				}

			}
		}).start();

	}

	public void loadAndSaveBitmap(List<String> path, List<Bitmap> bmp, int i, int mode)
	{
		try
		{
			String paths = path.get(i);
			final Bitmap bm = Bimp.loadScaledBitmap(paths);
			L.logDefaultError("HEIGHT===============" + bm.getHeight());
			L.logDefaultError("WIDTH===============" + bm.getWidth());
			L.logDefaultError("size===============" + bm.getRowBytes() * bm.getHeight());
			final List<Bitmap> target = bmp;
			// Posted rather than added here so the list changes on the handler's thread; this post
			// is queued before the refresh from postRefresh, so the bitmap is in the list when the
			// grid redraws.
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					target.add(bm);
				}
			});
			// File name without folder or extension, e.g. /sdcard/DCIM/a.jpg gives a.
			String newStr = paths.substring(paths.lastIndexOf("/") + 1,
					paths.lastIndexOf("."));
			System.out.println("img ==  " + newStr);
			FileUtils.saveBitmap(bm, "" + newStr, mode);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Counted and announced after every attempt, whether the save succeeded or not.
		Bimp.totalCount++;
		EventBus.getDefault().post(new MessageEvent("updateSubmit"));
	}


}
