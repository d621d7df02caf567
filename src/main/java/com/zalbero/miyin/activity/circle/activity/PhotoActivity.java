/*
 * A full-screen image pager that receives a JSON list of image paths in the "drr" extra, shows one
 * PhotoView per entry, and lets the user page through, delete, or edit/replace the current image
 * through ActivityCover2Activity. The count field is the index of the shown image and is shared by
 * the page listener, the delete handler and onActivityResult. drr and listViews are kept parallel,
 * with the same index holding the same image. Leaving through the back button, the system back key
 * or deleting the last image returns the current list as a JSON array string in "drr" with result
 * code 102.
 */
package com.zalbero.miyin.activity.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbero.miyin.R;
import com.zalbero.miyin.base.BaseContent;
import com.zalbero.miyin.base.MyApplication;
import com.zalbero.miyin.release.FileUtils;
import com.zalbero.miyin.utils.FastJsonUtils;
import com.zalbero.miyin.utils.zoom.PhotoView;
import com.zalbero.miyin.utils.zoom.ViewPagerFixed;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PhotoActivity extends Activity {
	// 返回键
	private RelativeLayout rl_back;
	/**
	 * Chooses which left button appears; only the labels 编辑 and 替换 show it.
	 */
	private String type = null;

	private ViewPagerFixed pager;

	/**
	 * One PhotoView per drr entry in the same order; stays null when drr is empty, giving the
	 * adapter zero pages.
	 */
	private ArrayList<View> listViews = null;

	private TextView textView;
	/**
	 * Entries are either "url:"-prefixed paths that get completed into a full image URL, or local
	 * paths loaded as they are; every entry needs at least four characters because substring(0, 4)
	 * is taken on it.
	 */
	private List<String> drr;
	/**
	 * Starts from the "ID" extra (default 0) and is updated on every page selection and deletion.
	 */
	private int count;
	private MyPageAdapter adapter;
	private TextView leftText;
	private ImageView leftImage;
	private LinearLayout leftLayout;
	private LinearLayout delete;
	/**
	 * When null, deleting the last image empties the list; otherwise the last image is kept and a
	 * toast is shown.
	 */
	private String flag;
	/**
	 * Result code from ActivityCover2Activity that carries a new image path.
	 */
	private int IMG_CODE = 8;
	private String search;
	private String mFilePath;

	/**
	 * Shared by every Glide load in this screen; the placeholder and dontAnimate are set in
	 * onCreate before any load uses it.
	 */
	RequestOptions options = new RequestOptions();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On Lollipop and later the layout is drawn under a transparent status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
		setContentView(R.layout.activity_photos);

		options.placeholder(R.drawable.icon_empty).dontAnimate();

		flag = getIntent().getStringExtra("flag");
		type = getIntent().getStringExtra("type");
		search = getIntent().getStringExtra("search");
		drr = FastJsonUtils.getObjectsList(getIntent().getStringExtra("drr"), String.class);
		count = getIntent().getIntExtra("ID", 0);

		rl_back = (RelativeLayout) findViewById(R.id.activity_photo_relativeLayout_back);
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilds drr as a JSON array string, the same result that onBackPressed
				// produces.
				JSONArray data = new JSONArray();
				for (int i = 0; i < drr.size(); i++) {
					data.put(drr.get(i));
				}
				Intent resultIntent = new Intent();
				resultIntent.putExtra("drr", data.toString());
				setResult(102, resultIntent);
				finish();
			}
		});

		leftText = (TextView) findViewById(R.id.left_text);
		leftImage = (ImageView) findViewById(R.id.left_image);
		textView = (TextView) findViewById(R.id.activity_photo_textview);
		leftLayout = (LinearLayout) findViewById(R.id.left_layout);
		delete = (LinearLayout) findViewById(R.id.right_layout);

		// leftText doubles as the mode: the left button's click handler reads it back to decide
		// what to do.
		if (type != null && type.equals("编辑")) {
			leftLayout.setVisibility(View.VISIBLE);
			leftText.setText("编辑");
			leftImage.setImageResource(R.drawable.photo_edit);
		} else if (type != null && type.equals("替换")) {
			leftLayout.setVisibility(View.VISIBLE);
			leftText.setText("替换");
			leftImage.setImageResource(R.drawable.photo_replace);
		} else {
			leftLayout.setVisibility(View.GONE);
			leftText.setText("");
		}

		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches open ActivityCover2Activity with request code 666 and width/height
				// -1; only the title differs.
				if (leftText.getText().toString().equals("编辑")) {
					Intent intent = new Intent(PhotoActivity.this, ActivityCover2Activity.class);
					intent.putExtra("title", "编辑图片");
					intent.putExtra("search", search);
					intent.putExtra("width", -1);
					intent.putExtra("height", -1);
					startActivityForResult(intent, 666);
				} else if (leftText.getText().toString().equals("替换")) {
					Intent intent = new Intent(PhotoActivity.this, ActivityCover2Activity.class);
					intent.putExtra("title", "更换产品介绍图");
					intent.putExtra("search", search);
					intent.putExtra("width", -1);
					intent.putExtra("height", -1);
					startActivityForResult(intent, 666);
				}

			}
		});

		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// One remaining page means the last image is being deleted.
				if (listViews.size() == 1) {

					if (flag == null) {
						// Clearing first makes the returned array empty, so the caller receives
						// "[]".
						drr.clear();
						JSONArray data = new JSONArray();
						for (int i = 0; i < drr.size(); i++) {
							data.put(drr.get(i));
						}
						Intent resultIntent = new Intent();
						resultIntent.putExtra("drr", data.toString());
						setResult(102, resultIntent);
						finish();
					} else {
						// The list is returned unchanged and the toast is shown after finish is
						// requested.
						JSONArray data = new JSONArray();
						for (int i = 0; i < drr.size(); i++) {
							data.put(drr.get(i));
						}
						Intent resultIntent = new Intent();
						resultIntent.putExtra("drr", data.toString());
						setResult(102, resultIntent);
						finish();
						Toast.makeText(PhotoActivity.this, "封面图最少一张", Toast.LENGTH_SHORT).show();
					}

				} else {

					// For local files, the file named after the base name with ".jpg" is deleted;
					// for example "/sdcard/pic/a.png" gives "a.jpg".
					if (!"url:".equals(drr.get(count).substring(0, 4))) {
						FileUtils.delFile(drr.get(count).substring(drr.get(count).lastIndexOf("/") + 1, drr.get(count).lastIndexOf(".")) + ".jpg");// 内存卡路径
					}
					// Removing the same index from drr and listViews keeps them parallel;
					// removeAllViews plus POSITION_NONE in the adapter makes the pager rebuild its
					// pages.
					drr.remove(count);
					pager.removeAllViews();

					listViews.remove(count);
					adapter.setListViews(listViews);
					adapter.notifyDataSetChanged();

				}
				// Moves back one when the deleted image was last; for example, with 3 images at
				// index 2, after deletion the size is 2, so count becomes 1 and the label reads
				// "2/2".
				if (count + 1 > drr.size()) {
					count = count - 1;
				}
				textView.setText((count + 1) + "/" + drr.size());
			}

		});

		pager = (ViewPagerFixed) findViewById(R.id.viewpager);
		pager.setOnPageChangeListener(pageChangeListener);
		// All page views are built before the adapter, which captures their count when it is
		// created.
		for (int i = 0; i < drr.size(); i++) {
			initListViews(i);
		}
		textView.setText((count + 1) + "/" + drr.size());
		adapter = new MyPageAdapter(listViews);

		pager.setAdapter(adapter);
		// Opens on the image given by the "ID" extra.
		pager.setCurrentItem(count);

	}

	/**
	 * 初始化viewpager的资源
	 */
	private void initListViews(int i) {

		if (listViews == null) {
			listViews = new ArrayList<>();
		}
		PhotoView img = new PhotoView(this);
		img.setBackgroundColor(Color.BLACK);
		// The "url:" prefix is stripped before BaseContent.getCompleteImageUrl builds the address.
		if ("url:".equals(drr.get(i).substring(0, 4))) {
			Glide.with(getApplicationContext()).load(BaseContent.getCompleteImageUrl(drr.get(i).substring(4))).apply(options).into(img);
		} else {
			Glide.with(MyApplication.getInstance()).load(drr.get(i)).apply(options).into(img);
		}
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		listViews.add(img); // 添加图片

	}

	/**
	 * 分页切换
	 * 
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps count in step with the visible page so that delete and edit results act on it.
			count = position;
			textView.setText((count + 1) + "/" + drr.size());
		}

	};

	/**
	 * viewpager的适配器
	 *
	 */
	class MyPageAdapter extends PagerAdapter {

		private ArrayList<View> listViews;

		/**
		 * Cached count; setListViews must be called after the list changes, or getCount returns
		 * the stale number.
		 */
		private int size;

		public MyPageAdapter(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public void setListViews(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public int getCount() {
			return size;
		}

		/**
		 * POSITION_NONE makes notifyDataSetChanged discard and recreate every page, which deletion
		 * and replacement depend on.
		 */
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(listViews.get(position % size));

		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Exceptions from addView are swallowed, and the view is still returned as the page
			// object.
			try {
				((ViewPager) container).addView(listViews.get(position % size), 0);
			} catch (Exception e) {
			}
			return listViews.get(position % size);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the view itself, so identity comparison is enough.
			return view == object;
		}

	}

	@Override
	public void onBackPressed() {
		// Same result as the back button, so the caller gets the edited list however the screen is
		// left.
		JSONArray data = new JSONArray();
		for (int i = 0; i < drr.size(); i++) {
			data.put(drr.get(i));
		}
		Intent resultIntent = new Intent();
		resultIntent.putExtra("drr", data.toString());
		setResult(102, resultIntent);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 666 comes from the left button; only result code IMG_CODE carries a new path, in
		// the "IMG_CODE" extra.
		if (requestCode == 666) {
			if (data == null) {
				return;
			}
			if (resultCode == IMG_CODE) {
				String index_path = data.getStringExtra("IMG_CODE");// 主要就是这一句，相当于从Intent中取出你保存的String类型的数据
				drr.set(count, index_path);
				// The new path is loaded into the existing PhotoView at count, so listViews keeps
				// its size.
				Glide.with(this).load(drr.get(count)).apply(options).into((PhotoView) listViews.get(count));
				adapter.setListViews(listViews);
				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == 999) {
			if (data == null) {
				return;
			}
			// Request 999 reads "editimgpath" from the extras and accepts any result code.
			Bundle bundle = data.getExtras();
			String editimgpath = bundle.getString("editimgpath");
			drr.set(count, editimgpath);
			Glide.with(MyApplication.getInstance()).load(drr.get(count)).apply(options).into((PhotoView) listViews.get(count));
			// Re-setting the list and notifying makes the pager recreate its pages with the
			// reloaded image.
			adapter.setListViews(listViews);
			adapter.notifyDataSetChanged();
		}
	}
}
