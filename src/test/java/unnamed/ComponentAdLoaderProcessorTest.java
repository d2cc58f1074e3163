/*
 * Runs ComponentAdLoaderProcessor over a hand-made round of marked elements, with dynamic proxies
 * implementing the annotation-processing interfaces. The Filer hands out in-memory source files
 * whose writers are collected in written. The Messager records each message kind in messages, so
 * each test can count generated files and reported errors. The tests cover grouping by ad source,
 * the error for a mark on an interface, refusal of a duplicate source and type, and the empty and
 * failed-write cases.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.xmiles.sceneadsdk.processor.annotation.AutoComponentAdLoader;

import org.junit.Test;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Name;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;

/**
 * The build-time processor writes one loader class per ad source for the classes marked with their source and type;
 * a mark on something other than a class is reported as an error, and two classes of one source and type are refused.
 */
public class ComponentAdLoaderProcessorTest {

    private final List<Diagnostic.Kind> messages = new ArrayList<>();
    private final List<StringWriter> written = new ArrayList<>();
    /**
     * When set, every request for a new source file throws this instead of creating one.
     */
    private IOException writeFailure;

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                default: return answers.get(method.getName());
            }
        });
    }

    private static Name name(String text) {
        // A proxy sends toString through its handler too, so the map entry supplies the name's
        // text.
        return fake(Name.class, Map.of("toString", text));
    }

    private static Element marked(ElementKind kind, String simpleName, String source, int type) {
        // The annotation proxy answers adSource and adType, and the element returns it for
        // whatever annotation type is asked for.
        AutoComponentAdLoader mark = fake(AutoComponentAdLoader.class, Map.of("adSource", source, "adType", type));
        return fake(TypeElement.class, Map.of("getKind", kind, "getAnnotation", mark,
                "getSimpleName", name(simpleName), "getQualifiedName", name("com.ads." + simpleName)));
    }

    private boolean process(Element... marked) {
        // LinkedHashSet keeps the elements in the order given.
        Set<Element> elements = new LinkedHashSet<>(List.of(marked));
        RoundEnvironment round = fake(RoundEnvironment.class, Map.of("getElementsAnnotatedWith", elements));
        Messager messager = (Messager) Proxy.newProxyInstance(Messager.class.getClassLoader(), new Class<?>[]{Messager.class},
                (proxy, method, args) -> {
                    // Records the kind passed as the first argument of each message call.
                    messages.add((Diagnostic.Kind) args[0]);
                    return null;
                });
        Filer filer = (Filer) Proxy.newProxyInstance(Filer.class.getClassLoader(), new Class<?>[]{Filer.class},
                (proxy, method, args) -> {
                    if (writeFailure != null) throw writeFailure;
                    StringWriter out = new StringWriter();
                    written.add(out);
                    return new SimpleJavaFileObject(URI.create("mem:///Loader.java"), JavaFileObject.Kind.SOURCE) {
                        @Override public Writer openWriter() { return out; }
                    };
                });
        return new ComponentAdLoaderProcessor(null, filer, null, messager).process(Set.of(), round);
    }

    @Test
    public void writesOneLoaderPerAdSourceAndReportsMarksOnNonClasses() {
        assertTrue(process(marked(ElementKind.CLASS, "CsjSplash", "CSJ", 1), marked(ElementKind.CLASS, "CsjBanner", "CSJ", 2),
                marked(ElementKind.CLASS, "GdtSplash", "GDT", 1), marked(ElementKind.INTERFACE, "Loader", "CSJ", 3)));
        // The two CSJ classes share one loader and GDT gets another. The interface only produces
        // an error, not a file.
        assertEquals(2, written.size());
        assertEquals(1, messages.stream().filter(kind -> kind == Diagnostic.Kind.ERROR).count());
    }

    @Test
    public void twoClassesOfOneSourceAndTypeAreRefused() {
        // Both classes claim source CSJ and type 1, so processing throws.
        assertThrows(IllegalArgumentException.class, () -> process(
                marked(ElementKind.CLASS, "CsjSplash", "CSJ", 1), marked(ElementKind.CLASS, "CsjSplash2", "CSJ", 1)));
        // The duplicate is found before any source file is requested.
        assertEquals(0, written.size());
    }

    @Test
    public void nothingMarkedOrAFailedWriteGeneratesNothing() {
        // With nothing marked, the processor returns false.
        assertFalse(process());
        writeFailure = new IOException("read-only");
        // A write that fails makes process return false and report an error.
        assertFalse(process(marked(ElementKind.CLASS, "CsjSplash", "CSJ", 1)));
        assertTrue(messages.contains(Diagnostic.Kind.ERROR));
    }
}
