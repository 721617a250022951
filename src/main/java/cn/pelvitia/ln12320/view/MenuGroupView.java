/*
 * Lays out one MenuRowView per menu entity and keeps a map from menu type to row, so later calls
 * can reach a row by its type. setMenus creates the rows, setSelectedMenu binds every entity and
 * marks one as selected, and updateMenuRow updates a single row.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.pelvitia.ln12320.bean.MenuEntity;
import cn.pelvitia.ln12320.bean.MenuEntity.MenuType;
import cn.pelvitia.ln12320.view.MenuRowView.OnMenuClieckListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuGroupView extends LinearLayout {
	
	private Context context = null;
	
	private List<MenuEntity> entities  = null;
	private Map<MenuType, MenuRowView> rowViews = null;
	private OnMenuClieckListener menuClickListener = null;
	
	public MenuGroupView(Context context) {
		this(context, null);
	}

	public MenuGroupView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MenuGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		rowViews = new HashMap<MenuEntity.MenuType, MenuRowView>();
	}
	
	
	/**
	 * 设置数据
	 */
	public void setMenus(List<MenuEntity> _entities,OnMenuClieckListener listener) {
		this.menuClickListener = listener;
		this.entities  = _entities;
		if (entities != null && entities.size() > 0) {
			// Rows are appended, and rows from any earlier call stay in the layout.
			for (MenuEntity entity : this.entities) {
				addRow(entity);
			}
		}
	}
	
	/**
	 * 添加一行
	 */
	private void addRow(MenuEntity entity) {
		MenuRowView rowView = new MenuRowView(context);
		rowView.setOnMenuClieckListener(menuClickListener);
		// A repeated menu type replaces the map entry, which leaves the earlier row in the layout
		// but no longer reachable by type.
		rowViews.put(entity.getMenuType(), rowView);
		// Zero width with weight 1 gives every row an equal share of a horizontal layout.
		addView(rowView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}
	
	
	/**
	 * 设置开始选择的项
	 */
	public void setSelectedMenu(MenuEntity selectedEntity) {
		if (rowViews != null && entities != null) {
			for (int i = 0; i < entities.size(); i++) {
				// Binding happens only here, so rows show no entity data until this is called;
				// every entity's type needs a row created by setMenus.
				rowViews.get(entities.get(i).getMenuType()).bindEntity(entities.get(i)); 
			}
			rowViews.get(selectedEntity.getMenuType()).setSelect(selectedEntity);
		}
	}
	
	/**
	 * 更新对应类型的菜单行
	 */
	public void updateMenuRow(final MenuEntity entity, int index) {
		MenuType menuType = entity.getMenuType();
		MenuRowView rowView = rowViews.get(menuType);
		rowView.updateSpotVisibility(entity,index);
	}
}
