/*
 * Annotation processor step that collects every class annotated with SceneSdkDoLaunch and writes
 * one generated Java source file naming them. Elements that are not classes are reported as errors
 * and skipped. The package and simple name come from the ancestor chain of the first class
 * reached. The file text is built from decoded template pieces: the first class goes into a
 * leading block and each further class into a repeated block.
 */
package unnamed;

import com.xmiles.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * doLaunch 相关注解处理类。
 */
public class DoLaunchProcessor extends BaseAnnotationProcessor {

    public DoLaunchProcessor(Types types, Filer filer, Elements elements, Messager messager) {
        super(types, filer, elements, messager);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        Set<? extends Element> eles = roundEnv.getElementsAnnotatedWith(SceneSdkDoLaunch.class);
        // Returning false means no file is written this round and the annotation types are not
        // claimed.
        if (eles.size() <= 0) {
            return false;
        }

        // Fully qualified names of the annotated classes, in the order the round yields them;
        // index 0 is emitted differently from the rest below.
        List<String> realOrProxyList = new ArrayList<>();
        String packageName = "";
        String clazzNameNoPackage = "";
        for (Element ele : eles) {
            // Interfaces, methods and other kinds are reported as compile errors, but the loop
            // goes on with the remaining elements.
            if (ele.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringLookup.decodeText(""),SceneSdkDoLaunch.class.getSimpleName()));
                continue;
            }
            TypeElement realOrProxy = (TypeElement) ele;
            // The package and simple name are resolved only while packageName is still empty.
            // Later classes only add their names to the list.
            if (packageName == null || packageName.equals("")) {
                // 向上查找父类，直到父类为指定类型
                TypeElement rootType = realOrProxy;
                // Walks up the superclasses and stops at the class whose direct superclass has the
                // decoded qualified name. For A extends B extends that type, starting at A, the
                // loop ends with rootType at B.
                while (null != rootType.getSuperclass()) {
                    TypeElement superType = (TypeElement) types.asElement(rootType.getSuperclass());
                    String superQualifiedName = superType.getQualifiedName().toString();
                    if (StringLookup.decodeText("").equals(superQualifiedName)) {
                        break;
                    }
                    rootType = superType;
                }

                PackageElement packageElement = elements.getPackageOf(rootType);
                packageName = packageElement.toString();
                clazzNameNoPackage = rootType.getSimpleName().toString();
            }
            String realOrProxyClazz = realOrProxy.getQualifiedName().toString();
            realOrProxyList.add(realOrProxyClazz);
        }

        // Used both inside the generated text and in the name passed to createSourceFile, so the
        // two stay in step.
        final String param2022 = StringLookup.decodeText("");

        // 以下拼接文件内容
        final String template = StringLookup.decodeText("");
        StringBuilder head = new StringBuilder();
        head.append(StringLookup.decodeText(""));
        head.append(StringLookup.decodeText(""));
        head.append(String.format(StringLookup.decodeText(""), packageName, clazzNameNoPackage));
        head.append(String.format(StringLookup.decodeText(""), param2022));
        head.append(String.format(template, clazzNameNoPackage));
        head.append(StringLookup.decodeText(""));
        head.append(StringLookup.decodeText(""));
        head.append(StringLookup.decodeText(""));
        head.append(StringLookup.decodeText(""));
        // The first collected class goes into the leading block together with the root class name.
        // The loop below adds one repeated block for each remaining class, so three classes give
        // one leading block and two repeated ones.
        head.append(String.format(StringLookup.decodeText(""), realOrProxyList.get(0)));
        head.append(String.format(StringLookup.decodeText(""), clazzNameNoPackage));
        head.append(String.format(StringLookup.decodeText(""), clazzNameNoPackage));
        for (int i = 1; i < realOrProxyList.size(); i++) {
            head.append(String.format(StringLookup.decodeText(""), realOrProxyList.get(i)));
            head.append(StringLookup.decodeText(""));
            head.append(StringLookup.decodeText(""));
        }
        head.append(StringLookup.decodeText(""));
        head.append(StringLookup.decodeText(""));

        // 生成文件
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringLookup.decodeText(""));
            // The generated type's name is a decoded prefix plus param2022. Creating the same name
            // twice in one compilation makes the Filer throw, and that ends up in the catch below.
            JavaFileObject obj = filer.createSourceFile(StringLookup.decodeText("") + param2022);
            Writer writer = obj.openWriter();
            writer.write(head.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringLookup.decodeText(""));
            return true;
        } catch (Exception e) {
            // Any failure while creating or writing the file becomes a compile error message, and
            // the method returns false.
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }


    }

}
