/*
 * Keeps a running count, a total eCPM and a derived ARPU, saved as JSON in an MMKV store so they
 * survive restarts. The constructor reloads the saved record. reportLoaderEcpm passes a loader's
 * details to requestEcpm, which asks EcpmStatistics for an eCPM asynchronously and feeds the
 * result to accumulate. accumulate updates the totals under a write lock, recomputes ARPU,
 * notifies the callback when it changed and saves the record. Requests are skipped when the user
 * info is more than a day old.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.base.services.IUserService;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmAccumulator implements AdCountCallbackHolder {

   /**
    * JSON shape of the saved totals; the decimals are written with toString and read back with new
    * BigDecimal(String), so they round-trip exactly.
    */
   public static class EcpmRecord {
      @JSONField(name = "currentAdShowCount")
      public int showCount;

      @JSONField(name = "accumulativeEcpm")
      public String accumulativeEcpm;

      @JSONField(name = "accumulativeARPU")
      public String accumulativeArpu;

      private EcpmRecord() {
      }

      public static String toJson(int count, String ecpm, String arpu) {
         EcpmRecord record = new EcpmRecord();
         record.showCount = count;
         record.accumulativeEcpm = ecpm;
         record.accumulativeArpu = arpu;
         return JSON.toJSONString(record);
      }
   }

   private static final String tag = StringLookup.decodeText("");
   private static final String storageKey = StringLookup.decodeText("");
   /**
    * Only the write lock is used; it serialises accumulate calls that come in from the
    * getEcpmAsync callback.
    */
   private final ReadWriteLock lock = new ReentrantReadWriteLock();
   private final MMKV storage = KeyValueStore.getMmkv(StringLookup.decodeText(""));

   /**
    * Running totals; after the constructor, totalEcpm and totalArpu are never null.
    */
   private int count = 0;
   private BigDecimal totalEcpm;
   private BigDecimal totalArpu;


   public EcpmAccumulator() {
      String json = storage.decodeString(StringLookup.decodeText(""), null);
      // A missing or empty stored string leaves the totals at zero.
      if (!TextUtils.isEmpty(json)) {
         EcpmRecord record = JSON.parseObject(json, EcpmRecord.class);
         if (record != null) {
            count = record.showCount;
            // Both decimal fields must be present and numeric for the record to load.
            totalEcpm = new BigDecimal(record.accumulativeEcpm);
            totalArpu = new BigDecimal(record.accumulativeArpu);
         }
      }
      if (null == totalEcpm) {
         totalEcpm = new BigDecimal(0);
      }
      if (null == totalArpu) {
         totalArpu = new BigDecimal(0);
      }
   }

   /**
    * Drops the request entirely when the user info creation time is more than 24 hours (86,400,000
    * ms) old; with no user service the request always goes ahead.
    */
   private void requestEcpm(int positionType, String sourceType, final String positionId, double sdkEcpm, final AdCountCallbackHolder.ArpuCallback callback) {
      IUserService userService = ServiceLocator.getService(IUserService.class);
      if (userService != null) {
         long userInfoCTime = userService.getUserInfoCTime();
         if (System.currentTimeMillis() - userInfoCTime > 24 * 60 * 60 * 1000) {
            LogUtils.logd(tag, StringLookup.decodeText(""));
            return;
         }
      }
      // The lambda runs later with the resolved eCPM; it captures userService and callback so
      // accumulate can recheck staleness at that time.
      EcpmStatistics.getInstance().getEcpmAsync(positionType, sourceType, positionId, sdkEcpm, ecpm -> accumulate(positionId, userService, callback, ecpm));
   }

   /**
    * Worked example: with count 3, totalEcpm 20 and a new eCPM of 5, count becomes 4, totalEcpm 25
    * and ARPU 25 × 100 / 1000 = 2.500.
    */
   private void accumulate(final String positionId, final IUserService userService, final AdCountCallbackHolder.ArpuCallback callback, BigDecimal ecpm) {
      lock.writeLock().lock();
      try {
         LogUtils.logd(tag, StringLookup.decodeText("") + positionId);
         LogUtils.logd(tag, StringLookup.decodeText("") + ecpm);
         LogUtils.logd(tag, StringLookup.decodeText("") + count);
         LogUtils.logd(tag, StringLookup.decodeText("") + totalEcpm.toString());
         LogUtils.logd(tag, StringLookup.decodeText("") + totalArpu.toString());

         count++;
         totalEcpm = totalEcpm.add(ecpm);

         LogUtils.logd(tag, StringLookup.decodeText("") + count);
         LogUtils.logd(tag, StringLookup.decodeText("") + totalEcpm.toString());

         // Equals totalEcpm / 10 kept to three decimals and rounded away from zero, e.g. 0.00012 ×
         // 100 / 1000 = 0.000012, stored as 0.001.
         BigDecimal arpu = totalEcpm.multiply(BigDecimal.valueOf(100))
               .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

         LogUtils.logd(tag, StringLookup.decodeText("") + arpu.toString());

         // The callback fires only when a user service exists, its user info is at most a day old
         // and the ARPU differs from the last saved value; compareTo ignores scale, so 2.5 and
         // 2.500 count as equal.
         if (userService != null) {
            long userInfoCTime = userService.getUserInfoCTime();

            if (System.currentTimeMillis() - userInfoCTime > 24 * 60 * 60 * 1000) {
               LogUtils.logd(tag, StringLookup.decodeText(""));
            } else {
               if (0 != arpu.compareTo(totalArpu)) {
                  LogUtils.logd(tag, StringLookup.decodeText(""));
                  if (null != callback) {
                     callback.onArpuUpdated(arpu.toString());
                  }
               }
            }
         }

         LogUtils.logd(tag, StringLookup.decodeText(""));

         // Saved whether or not the callback fired, so stale or unchanged cases still advance the
         // count and totals.
         totalArpu = arpu;
         String json = EcpmRecord.toJson(count, totalEcpm.toString(), totalArpu.toString());
         storage.encode(storageKey, json);
      } finally {
         lock.writeLock().unlock();
      }
   }

   @Override
   public int getPriority() {
      return 10029;
   }

   @Override
   public void reportLoaderEcpm(AdLoader loader, AdCountCallbackHolder.ArpuCallback callback) {
      requestEcpm(
            loader.getPositionType(), loader.getSource().getSourceType(), loader.getPositionId(),
            loader.getEcpm(), callback
      );
   }

   /**
    * Empty: a getEcpmAsync request already under way still reaches accumulate and the callback.
    */
   @Override
   public void cancel(AdCountCallbackHolder.ArpuCallback callback) {
   }
}
