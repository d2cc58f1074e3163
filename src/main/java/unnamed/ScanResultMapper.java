/*
 * Stateless function object, shared through INSTANCE, that maps a ScanResult with
 * WifiConnectionReceiver.mapScanResult and hands chaining to FunctionUtil.
 */
package unnamed;

import android.net.wifi.ScanResult;

import com.lorvaria.cleaner.wifiutils.wifiConnect.WifiConnectionReceiver;

public final class ScanResultMapper implements ChainableFunction {
   public static final ScanResultMapper INSTANCE = new ScanResultMapper();

   @Override
   public ChainableFunction andThen(ChainableFunction after) {
      return FunctionUtil.andThen(this, after);
   }

   @Override
   public ChainableFunction compose(ChainableFunction before) {
      return FunctionUtil.compose(this, before);
   }

   @Override
   public final Object apply(Object input) {
      // Any input that is not a ScanResult fails here with a ClassCastException.
      return WifiConnectionReceiver.mapScanResult((ScanResult) input);
   }
}
