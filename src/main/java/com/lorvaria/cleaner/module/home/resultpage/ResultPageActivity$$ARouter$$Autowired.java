/*
 * Fills the routed fields of a ResultPageActivity from its launch intent. Each field keeps its
 * current value when the intent has no matching extra, and each of the two strings also keeps its
 * value when the intent has no extras bundle.
 */
package com.lorvaria.cleaner.module.home.resultpage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.ARouterHelper;
import unnamed.StringLookup;

public class ResultPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouterHelper.getInstance().getService(SerializationService.class);
    ResultPageActivity substitute = (ResultPageActivity)target;
    // The int read needs no extras null check because getIntExtra returns the given default when
    // the extra is absent.
    substitute.resultType = substitute.getIntent().getIntExtra(StringLookup.decodeText(""), substitute.resultType);

    substitute.resultTip = substitute.getIntent().getExtras() == null ? substitute.resultTip : substitute.getIntent().getExtras().getString(StringLookup.decodeText(""), substitute.resultTip);

    substitute.mFromWhere = substitute.getIntent().getExtras() == null ? substitute.mFromWhere : substitute.getIntent().getExtras().getString(StringLookup.decodeText(""), substitute.mFromWhere);

  }
}
