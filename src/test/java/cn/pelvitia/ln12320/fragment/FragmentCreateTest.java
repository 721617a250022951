/*
 * Checks that FragmentCreate maps each menu type to its own fragment class and gives back the same
 * instance on every later call for that type.
 */
package cn.pelvitia.ln12320.fragment;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.pelvitia.ln12320.BaseFragment;
import cn.pelvitia.ln12320.bean.MenuEntity;
import cn.pelvitia.ln12320.bean.MenuEntity.MenuType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentCreateTest {

    /**
     * Builds a menu entity with only its type set, which is all createFragment is given here.
     */
    private static BaseFragment create(MenuType type) {
        MenuEntity entity = new MenuEntity();
        entity.setMenuType(type);
        return FragmentCreate.createFragment(entity);
    }

    @Test
    public void eachMenuTypeGetsItsOwnFragmentOnceAndKeepsIt() {
        assertTrue(create(MenuType.HOME) instanceof HomeFragement);
        assertTrue(create(MenuType.HOSPITAL_TREATMENT) instanceof TreatmentFragment);
        assertTrue(create(MenuType.MESSAGE) instanceof MessageFragment);
        assertTrue(create(MenuType.USER_CENTER) instanceof UserCenterCustomFragment);
        // Two calls for the same type return the identical object, so fragments are kept per type
        // rather than rebuilt.
        for (MenuType type : MenuType.values()) {
            assertSame(create(type), create(type));
        }
        // Different types never share an instance.
        assertNotSame(create(MenuType.HOME), create(MenuType.MESSAGE));
    }
}
