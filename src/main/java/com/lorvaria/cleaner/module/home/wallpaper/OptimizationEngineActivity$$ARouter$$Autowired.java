/*
 * ARouter calls inject with the activity. It reads one string extra into source and keeps the
 * field's default when the intent has no extras or the key is missing.
 */
package com.lorvaria.cleaner.module.home.wallpaper;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.ARouterHelper;
import unnamed.StringLookup;

public class OptimizationEngineActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouterHelper.getInstance().getService(SerializationService.class);
    OptimizationEngineActivity substitute = (OptimizationEngineActivity)target;
    substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString(StringLookup.decodeText("QllDQFpc"), substitute.source);

  }
}
