/*
 * As an IProvider it is obtained through ARouter rather than constructed, and it offers two
 * read-only string queries.
 */
package com.lorvaria.base.router.account;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Account provider served through ARouter: the signed-in user's token and nickname.
 */
public interface IAccountService extends IProvider {

    String getToken();

    String getNickname();
}
