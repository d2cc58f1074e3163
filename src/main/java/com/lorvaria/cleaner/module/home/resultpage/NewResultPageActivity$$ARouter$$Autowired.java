package com.lorvaria.cleaner.module.home.resultpage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.ARouterHelper;
import unnamed.StringLookup;

public class NewResultPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouterHelper.getInstance().getService(SerializationService.class);
    NewResultPageActivity substitute = (NewResultPageActivity)target;
    substitute.resultType = substitute.getIntent().getIntExtra(StringLookup.decodeText(""), substitute.resultType);
    substitute.resultTip = substitute.getIntent().getExtras() == null ? substitute.resultTip : substitute.getIntent().getExtras().getString(StringLookup.decodeText(""), substitute.resultTip);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString(StringLookup.decodeText(""), substitute.title);
    substitute.resultDesc = substitute.getIntent().getExtras() == null ? substitute.resultDesc : substitute.getIntent().getExtras().getString(StringLookup.decodeText(""), substitute.resultDesc);
    substitute.resultContent = substitute.getIntent().getExtras() == null ? substitute.resultContent : substitute.getIntent().getExtras().getString(StringLookup.decodeText(""), substitute.resultContent);
    substitute.mFromWhere = substitute.getIntent().getExtras() == null ? substitute.mFromWhere : substitute.getIntent().getExtras().getString(StringLookup.decodeText(""), substitute.mFromWhere);
    substitute.resultFinishCurrentPage = substitute.getIntent().getBooleanExtra(StringLookup.decodeText(""), substitute.resultFinishCurrentPage);
  }
}
