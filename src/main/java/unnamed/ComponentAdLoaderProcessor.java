/*
 * Generates one loader source file per ad source from classes marked with AutoComponentAdLoader.
 * process groups the annotated classes into a map from ad source to a map from ad type to simple
 * class name, and gathers every qualified class name into one import set shared by all sources; it
 * then passes each group to writeLoaderSource. Each generated file therefore imports all annotated
 * classes, not just those of its own source. The processor reports true if at least one file was
 * written.
 */
package unnamed;

import com.xmiles.sceneadsdk.processor.annotation.AutoComponentAdLoader;

import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * 使用此注解的类将为其生成一个加载代码
 */
public class ComponentAdLoaderProcessor extends BaseAnnotationProcessor {

    public ComponentAdLoaderProcessor(Types types, Filer filer, Elements elements, Messager messager) {
        super(types, filer, elements, messager);
    }

    /**
     * 写广告加载器类
     */
    private boolean writeLoaderSource(String adSource, Map<Integer, String> classNameMap, Set<String> imports) {
        // The generated class name and, below, its package both wrap adSource in decoded
        // fragments; the package uses the lower-cased source, so sources that differ only in case
        // share a package.
        String className = StringLookup.decodeText("") + adSource + StringLookup.decodeText("");

        StringBuilder source = new StringBuilder();
        //================ 包名 ============================

        String adSourceLower = StringLookup.decodeText("") + adSource.toLowerCase() + StringLookup.decodeText("");
        source.append(StringLookup.decodeText(""));
        source.append(adSourceLower);
        source.append(StringLookup.decodeText(""));

        //================ 导入类名  ============================
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));

        // HashSet order is unspecified, so import lines can appear in any order from one run to
        // the next.
        for (String anImport : imports) {
            // 导入类名
            source.append(String.format(StringLookup.decodeText(""), anImport));
        }

        //================ 类名 ============================
        source.append(String.format(StringLookup.decodeText(""), className));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));

        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        // Notes the ad source being written as a compile-time diagnostic.
        messager.printMessage(Diagnostic.Kind.NOTE, StringLookup.decodeText("") + adSource);
        source.append(String.format(StringLookup.decodeText(""), adSource));
        source.append(StringLookup.decodeText(""));

        // One block is emitted per ad type, pairing the type number with the simple class name
        // registered for it; HashMap iteration means the blocks are not sorted by type.
        for (Map.Entry<Integer, String> entry : classNameMap.entrySet()) {
            int adType = entry.getKey();
            String clsName = entry.getValue();

            source.append(String.format(StringLookup.decodeText(""), adType));
            source.append(String.format(StringLookup.decodeText(""), clsName));
            source.append(StringLookup.decodeText(""));
            source.append(StringLookup.decodeText(""));
        }

        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));
        source.append(StringLookup.decodeText(""));

        try { // 写文件
            messager.printMessage(Diagnostic.Kind.NOTE, StringLookup.decodeText("") + className + StringLookup.decodeText(""));
            // The file name joins the package fragment and the class name; any exception from
            // creating or writing the file is reported as an ERROR diagnostic, which fails the
            // compilation, and the method returns false.
            JavaFileObject source_file = filer.createSourceFile(adSourceLower + StringLookup.decodeText("") + className);

            Writer writer = source_file.openWriter();
            writer.write(source.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringLookup.decodeText("") + className + StringLookup.decodeText(""));
        } catch (Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }

        return true;
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        Set<? extends Element> routeElements = roundEnv.getElementsAnnotatedWith(AutoComponentAdLoader.class);
        // With no annotated elements in this round, the processor returns false and leaves the
        // annotation unclaimed.
        if (routeElements.isEmpty()) {
            return false;
        }

        boolean generated = false;
        // 按广告源缓存的类名
        Map<String, Map<Integer, String>> cachedClassNames = new HashMap<>();
        Set<String> imports = new HashSet<>();

        for (Element element : routeElements) {
            // Only classes are accepted; other annotated elements produce an error diagnostic and
            // are skipped, so they add no import and no mapping.
            if (!(element.getKind() == ElementKind.CLASS)) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringLookup.decodeText(""), AutoComponentAdLoader.class.getSimpleName()));
                continue;
            }
            TypeElement typeElement = (TypeElement) element;
            imports.add(typeElement.getQualifiedName().toString());

            AutoComponentAdLoader adloader = element.getAnnotation(AutoComponentAdLoader.class);
            String adSource = adloader.adSource();
            int adType = adloader.adType();

            // 缓存类
            Map<Integer, String> classNameMap = cachedClassNames.get(adSource);
            if (classNameMap == null) {
                classNameMap = new HashMap<>();
                cachedClassNames.put(adSource, classNameMap);
            }

            // 同一广告源下已包含该广告类型
            if (classNameMap.containsKey(adType)) {
                // Two classes with the same adSource and adType stop processing with an exception,
                // rather than one silently replacing the other.
                throw new IllegalArgumentException(String.format(StringLookup.decodeText(""), AutoComponentAdLoader.class.getSimpleName(), adSource, adType));
            }

            // 配置广告类型和类名对应关系
            String className = typeElement.getSimpleName().toString();
            // Only the simple name is stored; the import set gathered above lets the generated
            // file resolve it.
            classNameMap.put(adType, className);
        }

        for (Map.Entry<String, Map<Integer, String>> entry : cachedClassNames.entrySet()) {
            String adSource = entry.getKey(); // 广告源
            Map<Integer, String> classNameMap = entry.getValue();
            // The OR keeps generated true once any source has been written, so a later failure
            // does not reset it; failures show only through their diagnostics.
            generated |= writeLoaderSource(adSource, classNameMap, imports);
        }

        return generated;
    }

}
