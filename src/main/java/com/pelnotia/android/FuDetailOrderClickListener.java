/*
 * On the detail screen's next-step button, opens FuOrderActivity with the current blessing as "fu"
 * if the stored profile has a user id above 0, and otherwise opens LoginChooser.
 */
package com.pelnotia.android;

import android.content.Intent;
import android.view.View;

import com.pelnotia.android.account.AccountManager;

/**
 * 福详情页，点击 下一步，创建订单事件 触发器
 *
 */
class FuDetailOrderClickListener implements View.OnClickListener {

    final FuDetail detail;

    FuDetailOrderClickListener(FuDetail ctx) {
        this.detail = ctx;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        AccountManager manager = new AccountManager(detail);
        // A user id of 0 or below counts as not logged in, and the blessing is not passed to
        // LoginChooser.
        if (manager.loadProfile().getUserId() > 0L) {
            intent.putExtra("fu", detail.fuItem);
            intent.setClass(detail, FuOrderActivity.class);
        } else {
            intent.setClass(detail, LoginChooser.class);
        }
        detail.startActivity(intent);
    }
}
