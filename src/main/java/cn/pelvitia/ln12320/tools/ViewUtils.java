/*
 * Computes the full content height of ListView, GridView and other AbsListView widgets and can
 * write that height into the view's layout params. getAbsListViewHeight is the shared base: it
 * asks the adapter for every item view, measures each one unconstrained and sums the heights. The
 * list variant adds divider heights to that sum. The grid variant turns the sum into rows, using
 * the column count and the vertical spacing read by reflection. The last two helpers walk a view
 * tree, one to attach a single click listener to nested children and one to collect children by
 * class.
 */
package cn.pelvitia.ln12320.tools;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ViewUtils {
	/**
	 * Throwing here makes even reflective instantiation fail, so the class is only ever used
	 * through its static helpers.
	 */
	private ViewUtils() {
		throw new AssertionError();
	}

	/**
	 * Adds one divider between each pair of items, so 4 items with 2px dividers add 6px. A null
	 * list or a missing adapter returns the base height, which is 0.
	 */
	public static int getListViewHeight(ListView lv) {
		int totalHeight = getAbsListViewHeight(lv);
		if (lv != null) {
			ListAdapter adapter = lv.getAdapter();
			if (adapter != null) {
				int count = adapter.getCount();
				if (count > 0) {
					totalHeight += lv.getDividerHeight() * (count - 1);
				}
			}
		}
		return totalHeight;
	}

	private static final String gridViewClassName = "android.widget.GridView";
	private static final String verticalSpacingFieldName = "mVerticalSpacing";

	/**
	 * Returns 0 while the grid is null or has no laid-out children, so it is only useful after
	 * layout. On the older path, a 720px grid whose first child measures 240px gives 3 columns,
	 * and integer division drops any remainder.
	 */
	public static int getGridColumnCount(GridView gv) {
		int columnCount = 0;
		if (gv != null && gv.getChildCount() > 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				columnCount = getGridNumColumns(gv);
			} else {
				// Before API 11 the column count is derived from the first child's width
				if (gv.getChildCount() > 0) {
					int itemWidth = gv.getChildAt(0).getMeasuredWidth();
					if (itemWidth > 0) {
						columnCount = gv.getWidth() / itemWidth;
					}
				}
			}
		}
		return columnCount;
	}

	/**
	 * Any failure, such as a missing field or a null grid, prints the stack trace and returns 0,
	 * so the grid height is then computed without spacing.
	 */
	public static int getVerticalSpacing(GridView gv) {
		try {
			// GridView has no public getter for the vertical spacing before API 16
			Class<?> cls = Class.forName(gridViewClassName);
			Field field = cls.getDeclaredField(verticalSpacingFieldName);
			field.setAccessible(true);
			return (Integer) field.get(gv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Kept in its own method carrying the API-level annotation; getGridColumnCount reaches it only
	 * after its SDK_INT check.
	 */
	@TargetApi(11)
	private static int getGridNumColumns(GridView gv) {
		return gv.getNumColumns();
	}

	public static void adjustGridViewHeight(GridView gv) {
		setViewHeight(gv, getGridHeight(gv));
	}

	/**
	 * Averages the measured total over the items and rebuilds it per row. For example, 7 items in
	 * 3 columns give ceil(7/3) = 3 rows; a total of 700 gives an item height of 100, and with 10px
	 * spacing the result is (100 + 10) * 3 = 330. The padding is part of the total, so it is
	 * spread into the average instead of being added back. With 0 columns the plain summed height
	 * is returned.
	 */
	public static int getGridHeight(GridView gv) {
		int totalHeight = getAbsListViewHeight(gv);
		int numCol = getGridColumnCount(gv);
		L.logDefaultError("grid columns=" + numCol);
		if (gv != null) {
			ListAdapter adapter = gv.getAdapter();
			if (adapter != null) {
				int count = adapter.getCount();
				if (count > 0 && numCol > 0) {
					int rows = (int) Math.ceil((double) count / (double) numCol);
					int itemHeight = totalHeight / count;
					totalHeight = (itemHeight + getVerticalSpacing(gv)) * rows;
				}
			}
		}
		return totalHeight;
	}

	public static void adjustListViewHeight(ListView lv) {
		setViewHeight(lv, getListViewHeight(lv));
	}

	public static void adjustAbsListViewHeight(AbsListView lv) {
		setViewHeight(lv, getAbsListViewHeight(lv));
	}

	/**
	 * Calls getView with a null convertView, so a fresh item view is built for every position.
	 * measure(0, 0) passes an UNSPECIFIED spec for both width and height. Padding is added only
	 * when an adapter is present.
	 */
	public static int getAbsListViewHeight(AbsListView lv) {
		int totalHeight = 0;
		if (lv != null) {
			ListAdapter adapter = lv.getAdapter();
			if (adapter != null) {
				for (int i = 0; i < adapter.getCount(); i++) {
					View listItem = adapter.getView(i, null, lv);
					// View-group items get explicit wrap-content params before they are measured;
					// other items keep whatever params getView gave them.
					if (listItem instanceof ViewGroup) {
						listItem.setLayoutParams(new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
					}
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}
				totalHeight += lv.getPaddingTop() + lv.getPaddingBottom();
			}
		}
		return totalHeight;
	}

	/**
	 * The height is in pixels and replaces any previous height in the params. A null view is
	 * ignored.
	 */
	public static void setViewHeight(View v, int height) {
		if (v == null) {
			return;
		}
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.height = height;
		v.setLayoutParams(params);
	}

	/**
	 * 递归设置点击监听器
	 */
	public static void setClickListenerRecursive(View view,
			View.OnClickListener l) {
		// Only direct and nested children get the listener, never the root view itself, and a root
		// that is not a ViewGroup is left untouched. The code recurses only into LinearLayout and
		// RelativeLayout children, yet each child it visits gets the listener, including those
		// containers.
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			final int childCount = viewGroup.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View child = viewGroup.getChildAt(i);
				if (child instanceof LinearLayout
						|| child instanceof RelativeLayout) {
					setClickListenerRecursive(child, l);
				}
				if (child instanceof TextView) {
					((TextView) child).setFocusable(false);
				}
				child.setOnClickListener(l);
			}
		}
	}

	/**
	 * Walks the tree depth-first and tests each child before its own descendants, so the list
	 * follows tree order; the root itself is never tested. With subTypes true, subclasses match
	 * through isAssignableFrom; with false, the class must match exactly.
	 */
	public static <T extends View> List<T> findChildrenByClass(ViewGroup viewGroup,
	        Class<T> clazz, boolean subTypes) {
	    final List<T> children = new ArrayList<T>();
	    final int childCount = viewGroup.getChildCount();
	    for (int i = 0; i < childCount; i++) {
	        final View child = viewGroup.getChildAt(i);
	        Class<?> childClazz = child.getClass();
	        if (subTypes && clazz.isAssignableFrom(childClazz) ||
	                !subTypes && childClazz == clazz) {
	            children.add(clazz.cast(child));
	        }
	        if (child instanceof ViewGroup) {
	            children.addAll(findChildrenByClass((ViewGroup)child, clazz, subTypes));
	        }
	    }
	    return children;
	}
}
