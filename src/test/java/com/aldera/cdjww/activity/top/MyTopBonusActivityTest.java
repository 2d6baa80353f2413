package com.aldera.cdjww.activity.top;

import com.aldera.cdjww.R;
import com.aldera.cdjww.Screens;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.stub.TopEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyTopBonusActivityTest {
    @Test
    public void withdrawingTakesTheAmountOffTheBonus() {
        Account account = TopScreens.loggedIn("小冲");
        TopEndpoints.player(account).win(50);
        MyTopBonusActivity screen = Screens.start(MyTopBonusActivity.class, null);
        assertEquals("50", TopScreens.text(screen, "bonus_count"));
        Screens.click(screen, "item_title_right");
        assertEquals("50", TopScreens.dialogText(R.id.money));
        TopScreens.typeInDialog(R.id.ally_num, "xc@example.com");
        TopScreens.typeInDialog(R.id.real_name, "小冲");
        TopScreens.typeInDialog(R.id.money_num, "20.5");
        TopScreens.clickInDialog(R.id.draw);
        assertEquals("提现申请已提交", Screens.latestToast());
        assertEquals("29.5", TopScreens.text(screen, "bonus_count"));
        assertEquals("-20.5", TopScreens.rowText(screen, "list_view", 0, R.id.bonus_count));
        assertEquals(29.5, TopEndpoints.player(account).topBonus, 0.001);
    }

    @Test
    public void theWithdrawFormAsksForEachEmptyField() {
        Account account = TopScreens.loggedIn("小冲");
        TopEndpoints.player(account).win(50);
        MyTopBonusActivity screen = Screens.start(MyTopBonusActivity.class, null);
        Screens.click(screen, "item_title_right");
        TopScreens.clickInDialog(R.id.draw);
        assertEquals("支付宝账号不能为空", Screens.latestToast());
        TopScreens.typeInDialog(R.id.ally_num, "xc@example.com");
        TopScreens.clickInDialog(R.id.draw);
        assertEquals("真实姓名不能为空", Screens.latestToast());
        TopScreens.typeInDialog(R.id.real_name, "小冲");
        TopScreens.clickInDialog(R.id.draw);
        assertEquals("提现金额不能为空", Screens.latestToast());
        assertEquals(50, TopEndpoints.player(account).topBonus, 0.001);
    }
}
