/*
 * Collects every class annotated with AutoAdLoader in a compile round, groups their simple names
 * by adSource and then adType, and writes one Java source file through the Filer. The text is
 * assembled in a StringBuilder from StringLookup.decodeText pieces: fixed header pieces, one
 * formatted import per annotated class, then a formatted block per adSource holding one entry per
 * adType. Validation happens while grouping, so a misplaced annotation or a duplicate pair stops
 * the round before any file is written. Messages go to the Messager inherited from
 * BaseAnnotationProcessor.
 */
package unnamed;

import com.xmiles.sceneadsdk.processor.annotation.AutoAdLoader;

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

public class AutoAdLoaderProcessor extends BaseAnnotationProcessor {
    public AutoAdLoaderProcessor(Types typeUtils, Filer filer, Elements elementUtils, Messager messager) {
        super(typeUtils, filer, elementUtils, messager);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        Set<? extends Element> elementsAnnotatedWith = roundEnv.getElementsAnnotatedWith(AutoAdLoader.class);
        // Returning false when the round has no annotated elements leaves the annotations
        // unclaimed and skips the file, so a round without such classes writes nothing.
        if (elementsAnnotatedWith.isEmpty()) {
            return false;
        }

        // Maps adSource to (adType to simple class name); the qualified names go separately into
        // classNames, whose entries are each formatted into the import section.
        Map<String, Map<Integer, String>> params = new HashMap<>();
        Set<String> classNames = new HashSet<>();

        for (Element element : elementsAnnotatedWith) {
            // Annotations on interfaces, enums or other non-class elements are reported as compile
            // errors and skipped, and the loop goes on with the next element.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringLookup.decodeText(""), AutoAdLoader.class.getSimpleName()));
                continue;
            }

            TypeElement typeElement = (TypeElement) element;
            classNames.add(typeElement.getQualifiedName().toString());
            AutoAdLoader annotation = element.getAnnotation(AutoAdLoader.class);

            String adSource = annotation.adSource();
            int adType = annotation.adType();

            Map<Integer, String> targetSource = params.get(adSource);
            if (targetSource == null) {
                targetSource = new HashMap<>();
                params.put(adSource, targetSource);
            }

            // Each adSource may map a given adType to one class only; for example two classes both
            // marked adSource X with adType 1 throw IllegalArgumentException here and stop
            // processing before anything is generated.
            if (targetSource.containsKey(adType)) {
                throw new IllegalArgumentException(String.format(StringLookup.decodeText(""), AutoAdLoader.class.getSimpleName(), adSource, adType));
            }

            targetSource.put(adType, typeElement.getSimpleName().toString());
        }

        String className = StringLookup.decodeText("");


        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText(""));
        // HashSet and HashMap give no iteration order, so the order of imports and of the
        // per-source blocks in the generated text can differ between builds.
        for (String classPath : classNames) {
            String importStr = String.format(StringLookup.decodeText(""), classPath);
            builder.append(importStr);
        }
        builder.append(String.format(StringLookup.decodeText(""), className));

        builder.append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText(""));

        for (Map.Entry<String, Map<Integer, String>> targetSourceEntry : params.entrySet()) {
            String adSource = targetSourceEntry.getKey();
            // Emits a compiler NOTE naming each adSource as its block is appended.
            messager.printMessage(Diagnostic.Kind.NOTE, StringLookup.decodeText("") + adSource);
            Map<Integer, String> value = targetSourceEntry.getValue();

            builder.append(String.format(StringLookup.decodeText(""), adSource));
            builder.append(StringLookup.decodeText(""));

            for (Map.Entry<Integer, String> integerStringEntry1 : value.entrySet()) {

                Integer adType = integerStringEntry1.getKey();
                String className1 = integerStringEntry1.getValue();
                builder.append(String.format(StringLookup.decodeText(""), adType));
                builder.append(String.format(StringLookup.decodeText(""), className1));
                builder.append(StringLookup.decodeText(""));
                builder.append(StringLookup.decodeText(""));
            }

            builder.append(StringLookup.decodeText(""));
            builder.append(StringLookup.decodeText(""));
            builder.append(StringLookup.decodeText(""));
        }

        builder.append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText("")).append(StringLookup.decodeText(""));

        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringLookup.decodeText(""));

            // The file name is a decoded prefix plus className; any failure from creating or
            // writing the file, including an I/O error, is caught below, reported as a compile
            // ERROR and turned into a false return.
            JavaFileObject sourceFile = filer.createSourceFile(StringLookup.decodeText("") + className);
            Writer writer = sourceFile.openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();

            messager.printMessage(Diagnostic.Kind.NOTE, StringLookup.decodeText(""));

            return true;
        } catch (Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }
    }
}
