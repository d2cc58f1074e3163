/*
 * Copies the launch activity's routed fields from its launching intent when the router injects it.
 * The route URI is read as a parcelable, while each string field is overwritten only when the
 * intent carries extras and otherwise keeps its current value.
 */
package com.lorvaria.cleaner.launch;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.ARouterHelper;
import unnamed.StringLookup;

public class CleanerADStartActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up from the router on every inject call, before any field is written.
    serializationService = ARouterHelper.getInstance().getService(SerializationService.class);
    CleanerADStartActivity substitute = (CleanerADStartActivity)target;
    // This read skips the extras null check that the string fields below use.
    substitute.routeUri = substitute.getIntent().getParcelableExtra(StringLookup.decodeText(""));
    // When extras exist, getString with the field as default keeps the field's initial null if the
    // key is absent.
    substitute.path = substitute.getIntent().getExtras() == null ? substitute.path : substitute.getIntent().getExtras().getString(StringLookup.decodeText(""), substitute.path);
    substitute.from = substitute.getIntent().getExtras() == null ? substitute.from : substitute.getIntent().getExtras().getString(StringLookup.decodeText(""), substitute.from);
    substitute.jumpData = substitute.getIntent().getExtras() == null ? substitute.jumpData : substitute.getIntent().getExtras().getString(StringLookup.decodeText(""), substitute.jumpData);
  }
}
