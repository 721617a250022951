/*
 * Creates the top-level fragment for a menu entry and keeps one instance per MenuType in a static
 * map, so later calls with the same type return the same object.
 */
package cn.pelvitia.ln12320.fragment;

import cn.pelvitia.ln12320.BaseFragment;
import cn.pelvitia.ln12320.bean.MenuEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 功    能:Fragment 创建工具
 */
public class FragmentCreate {

    /**
     * Because the map is static, cached fragments last as long as the class stays loaded and are
     * shared by all callers.
     */
    private static Map<MenuEntity.MenuType,BaseFragment> fragmentCache = new HashMap<>();

    public static BaseFragment createFragment(MenuEntity menuEntity) {
        BaseFragment fragment = fragmentCache.get(menuEntity.getMenuType());
        if (fragment != null) {
            return fragment;
        }

        // Each of the four types HOME, HOSPITAL_TREATMENT, MESSAGE and USER_CENTER maps to its own
        // fragment class.
        switch (menuEntity.getMenuType()) {
            case HOME:
                fragment = new HomeFragement();
                break;
            case HOSPITAL_TREATMENT:
                fragment = new TreatmentFragment();
                break;
            case MESSAGE:
                fragment = new MessageFragment();
                break;
            case USER_CENTER:
                fragment = new UserCenterCustomFragment();
                break;
        }

        fragmentCache.put(menuEntity.getMenuType(), fragment);

        return fragment;
    }
}
