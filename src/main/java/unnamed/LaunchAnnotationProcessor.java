/*
 * An annotation processor that gathers the classes carrying SceneSdkDoLaunch2 in a round and
 * writes one generated Java source through the Filer. init must run first, because process relies
 * on the cached Types, Elements, Filer and Messager. While packageName is empty, it and appName
 * are taken from an annotated class's hierarchy. The walk climbs superclasses until it reaches one
 * whose superclass has a qualified name from StringLookup.decodeText. The text is then built from
 * format strings, with the first collected class placed apart from the others.
 */
package unnamed;

import com.xmiles.sceneadsdk.processor.annotation.SceneSdkDoLaunch2;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * Collects the classes annotated with SceneSdkDoLaunch2 and writes a generated source file for them.
 */
public class LaunchAnnotationProcessor extends AbstractProcessor {
    /**
     * These are assigned in init and stay null until it runs.
     */
    private Types typeUtils;
    private Elements elementUtils;
    private Filer filer;
    private Messager messager;

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        // Only SceneSdkDoLaunch2 is claimed, so rounds bring no other annotations here.
        Set<String> annotataions = new HashSet<>();
        annotataions.add(SceneSdkDoLaunch2.class.getCanonicalName());
        return annotataions;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        typeUtils = processingEnv.getTypeUtils();
        elementUtils = processingEnv.getElementUtils();
        filer = processingEnv.getFiler();
        messager = processingEnv.getMessager();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(SceneSdkDoLaunch2.class);
        // A round with no annotated elements writes nothing and returns false, leaving the
        // annotation unclaimed.
        if (elements.size() <= 0) {
            return false;
        }
        String packageName = "";
        List<String> classNames = new ArrayList<>();
        String appName = "";

        for (Element element : elements) {
            // Non-class elements report an error through the Messager and are left out of
            // classNames.
            if(element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringLookup.decodeText(""), SceneSdkDoLaunch2.class.getSimpleName()));
                continue;
            }

            TypeElement typeElement = (TypeElement) element;
            // Once packageName is set, later classes skip the walk and reuse the first result.
            if (packageName == null || packageName.equals("")) {
                // Walk up the hierarchy until the class whose superclass has the given qualified name
                TypeElement parentElement = typeElement;
                // Each step moves parentElement up one level; the loop stops when the next
                // superclass has the decoded qualified name, leaving parentElement as the class
                // directly below it.
                while (parentElement.getSuperclass() != null) {
                    TypeElement superElement = (TypeElement) typeUtils.asElement(parentElement.getSuperclass());
                    if (StringLookup.decodeText("").equals(superElement.getQualifiedName().toString())) {
                        break;
                    }
                    parentElement = superElement;
                }
                // The generated text uses the package and simple name of the class the walk
                // stopped at, not of the annotated class.
                packageName = elementUtils.getPackageOf(parentElement).toString();
                appName = parentElement.getSimpleName().toString();
            }

            classNames.add(typeElement.getQualifiedName().toString());
        }

        String  packageClassName = StringLookup.decodeText("");
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.decodeText(""));
        builder.append(StringLookup.decodeText(""));
        builder.append(String.format(StringLookup.decodeText(""), packageName, appName));
        builder.append(String.format(StringLookup.decodeText(""), packageClassName));
        builder.append(String.format(StringLookup.decodeText(""), appName));
        builder.append(StringLookup.decodeText(""));
        builder.append(StringLookup.decodeText(""));
        builder.append(StringLookup.decodeText(""));
        builder.append(StringLookup.decodeText(""));
        // The first collected class, which depends on the set's iteration order, is formatted with
        // appName twice; the loop below adds each further class with two more fixed fragments.
        builder.append(String.format(StringLookup.decodeText(""), classNames.get(0)));
        builder.append(String.format(StringLookup.decodeText(""), appName));
        builder.append(String.format(StringLookup.decodeText(""), appName));

        for (int i = 1; i < classNames.size(); i++) {
            builder.append(String.format(StringLookup.decodeText(""), classNames.get(i)));
            builder.append(StringLookup.decodeText(""));
            builder.append(StringLookup.decodeText(""));
        }
        builder.append(StringLookup.decodeText(""));
        builder.append(StringLookup.decodeText(""));

        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringLookup.decodeText(""));
            // The file name joins a decoded prefix with packageClassName, the same value formatted
            // into the text above.
            JavaFileObject sourceFile = filer.createSourceFile(StringLookup.decodeText("") + packageClassName);
            Writer writer = sourceFile.openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringLookup.decodeText(""));
        } catch (Exception exception) {
            messager.printMessage(Diagnostic.Kind.ERROR, exception.getMessage());
            return false;
        }

        // Returning true claims SceneSdkDoLaunch2 so no later processor handles it.
        return true;
    }

}
