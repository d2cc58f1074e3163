/*
 * Copies one boolean intent extra into LaunchAdActivity.back_index_from_hot_type, keeping the
 * field's current value when the extra is absent; LaunchAdActivity calls this through
 * ARouterHelper.inject in onCreate.
 */
package com.lorvaria.cleaner.module.launchad;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.ARouterHelper;
import unnamed.StringLookup;

public class LaunchAdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("unchecked")
  public void inject(Object target) {
    serializationService = ARouterHelper.getInstance().getService(SerializationService.class);
    LaunchAdActivity substitute = (LaunchAdActivity)target;
    substitute.back_index_from_hot_type = substitute.getIntent().getBooleanExtra(StringLookup.decodeText(""), substitute.back_index_from_hot_type);
  }
}
